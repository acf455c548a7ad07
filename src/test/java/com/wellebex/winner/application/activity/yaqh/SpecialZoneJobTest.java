package com.wellebex.winner.application.activity.yaqh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.activitycontrol.ViewMapping;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.viewImpl.InfoMainView.HybridBrowserView;
import com.wellebex.winner.application.hsactivity.browser.HtmlActivity;
import com.wellebex.winner.application.hsactivity.home.components.NinecaseWidget;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 51: the special zones open the stand-in's pages of their settings: 投资咨询..境外报盘 ("6-1".."6-4" from the home grid),
 * 境外投资 ("2-31") and 龙虎榜 ("2-58") from the function list, 应用中心 ("2-21"), 原油专区 ("2-61-1"); 现货业务 ("2-32") is local;
 * the all-functions grid ("2-20-1") opens the function tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialZoneJobTest {

    /** The page a screen loaded: the address it must have, and the stand-in's answer, which holds the title and the first article. */
    private static void showsColumn(Activity screen, String url, String title, String first) throws Exception {
        String loaded = WebPages.page(WebPages.webViews(screen.getWindow().getDecorView()).get(0));
        assertEquals(url, loaded);
        String page = WebPages.fetch(loaded, 200);
        assertTrue(page, page.contains("<h3>" + title + "</h3>") && page.contains(">" + first + "</a>"));
        assertTrue(WebPages.fetch(loaded.replaceAll("\\?.*", "") + "?id=1", 200).contains("<h3>" + first + "</h3>"));
        WebPages.fetch(loaded.replaceAll("\\?.*", "") + "?id=99", 404);
    }

    @Test
    public void zonesShowTheirConfiguredPages() throws Exception {
        HsMainActivity main = AppRun.start();
        NinecaseWidget grid = new NinecaseWidget(main, null);
        String[][] zones = {{"6-1", "投资咨询", "consult", "螺纹钢周度策略"}, {"6-2", "境外期货", "overseas", "境外期货开户条件"},
                {"6-3", "风险管理", "managers", "场外衍生品业务"}, {"6-4", "境外报盘", "offers", "报盘时间"}};
        for (String[] z : zones) {
            grid.openFunction(z[0], z[1]);
            Activity zone = AppRun.next(main, 5000);
            assertTrue(z[0], zone instanceof YaHtmlActivity);
            showsColumn(zone, "http://127.0.0.1:18080/zone/" + z[2] + ".html", z[1], z[3]);
            AppRun.idle(500);
        }
        // the function list (EditNineCaseActivity) opens its entries through the other NinecaseWidget
        com.wellebex.winner.application.hsactivity.ninecase.NinecaseWidget list =
                new com.wellebex.winner.application.hsactivity.ninecase.NinecaseWidget(null, null, false);
        list.openFromContext(main, "2-31", "境外投资");
        showsColumn(AppRun.next(main, 5000), "http://127.0.0.1:18080/zone/investment.html", "境外投资", "香港子公司业务");
        AppRun.idle(500);
        list.openFromContext(main, "2-58", "龙虎榜");
        showsColumn(AppRun.next(main, 5000), "http://127.0.0.1:18080/zone/winners.html", "赢家榜", "本月收益率第一");
        AppRun.idle(500);
        showsColumn(AppRun.open(main, "2-21", null), "http://127.0.0.1:18080/light/index.html", "应用中心", "行情提醒");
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
        showsColumn(page, "http://127.0.0.1:18080/oil/price.html", "原油价格", "国际油价");
    }

    @Test
    public void allFunctionsGridOpensTheFunctionTapped() throws Exception {
        HsMainActivity main = AppRun.start();
        // "2-20-1" groups the server's desktop functions it knows (here 资讯中心), padded with blank cells
        UiManager.getInstance().changeView(ViewMapping.MENU_ALL_FUNCTIONS, null);
        GridView grid = (GridView) UiManager.getInstance().getCurrentView().getView().findViewById(R.id.commonapplication);
        assertEquals(4, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("资讯中心", ((Bundle) cell.getTag()).getString("title_name"));
        cell.performClick();
        assertTrue(UiManager.getInstance().getCurrentView() instanceof HybridBrowserView);
        assertEquals("1-18", UiManager.getInstance().getCurrentView().getId());
    }
}
