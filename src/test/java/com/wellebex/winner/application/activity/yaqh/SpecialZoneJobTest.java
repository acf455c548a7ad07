package com.wellebex.winner.application.activity.yaqh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.browser.HtmlActivity;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 51: the special zones open their pages: 投资咨询 ("6-1") and 原油专区 ("2-61-1") configured ones, 现货业务 ("2-32") the local one. */
@RunWith(RobolectricTestRunner.class)
public class SpecialZoneJobTest {

    @Test
    public void investmentConsultingZoneShowsTheConfiguredPage() throws Exception {
        HsMainActivity main = AppRun.start();
        WinnerApplication.getInstance().getParamConfig().setValue("invest_consults", "http://127.0.0.1:18080/zone/tzzx.html");
        // as the home page's 投资咨询 entry (HomeSpActivity) opens it
        Intent intent = new Intent();
        intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("invest_consults"));
        intent.putExtra("activity_title_key", "投资咨询");
        Activity zone = AppRun.open(main, "6-1", intent);
        assertTrue(zone instanceof YaHtmlActivity);
        WebView page = WebPages.webViews(zone.getWindow().getDecorView()).get(0);
        assertEquals("http://127.0.0.1:18080/zone/tzzx.html", WebPages.page(page));
    }

    @Test
    public void spotBusinessShowsItsLocalPage() throws Exception {
        HsMainActivity main = AppRun.start();
        // as the function grid (NinecaseWidget) opens it
        Intent intent = new Intent();
        intent.putExtra("key_url", "file:///android_asset/www/hyqh/information/xianhuoyewu.html");
        intent.putExtra("activity_title_key", "现货业务");
        Activity spot = AppRun.open(main, "2-32", intent);
        assertTrue(spot instanceof HtmlActivity);
        WebView page = WebPages.webViews(spot.getWindow().getDecorView()).get(0);
        assertEquals("file:///android_asset/www/hyqh/information/xianhuoyewu.html", WebPages.page(page));
        assertTrue(AppRun.texts(spot.getWindow().getDecorView()).contains("现货业务"));
    }

    @Test
    public void oilZoneListsTheConfiguredPagesAndOpensOne() throws Exception {
        HsMainActivity main = AppRun.start();
        WinnerApplication.getInstance().getParamConfig().setValue("oil_price_url", "http://127.0.0.1:18080/oil/price.html");
        Activity oil = AppRun.open(main, "2-61-1", null);
        android.widget.ListView items = (android.widget.ListView) ((android.view.ViewGroup) oil.findViewById(android.R.id.content)).getChildAt(0);
        int price = -1;
        for (int i = 0; i < items.getCount(); i++) {
            price = "原油价格".equals(items.getAdapter().getItem(i)) ? i : price;
        }
        assertTrue(price >= 0);
        items.performItemClick(null, price, price);
        Activity page = AppRun.next(oil, 5000);
        assertTrue(page instanceof HtmlActivity);
        assertEquals("http://127.0.0.1:18080/oil/price.html", WebPages.page(WebPages.webViews(page.getWindow().getDecorView()).get(0)));
    }
}
