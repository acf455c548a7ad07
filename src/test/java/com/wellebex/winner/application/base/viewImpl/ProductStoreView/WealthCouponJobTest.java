package com.wellebex.winner.application.base.viewImpl.ProductStoreView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 46: a wealth product row opens its detail page ("1-15-10") for its code; 预约购买 ("2-7-4") checks what the page hands over. */
@RunWith(RobolectricTestRunner.class)
public class WealthCouponJobTest {

    @Test
    public void productRowOpensTheDetailPageForItsCode() throws Exception {
        HsMainActivity main = AppRun.start();
        // what YACaiFuQuan's row click sends
        Intent row = new Intent();
        row.putExtra("title", "稳健增利1号");
        row.putExtra("code", "YA0001");
        row.putExtra("URL", "file:///android_asset/www/yacfq/cfqdetaill.html");
        Activity detail = AppRun.open(main, "1-15-10", row);
        assertTrue(detail instanceof YACaiFuQuanDetialActivity);
        WebView page = WebPages.webViews(detail.getWindow().getDecorView()).get(0);
        assertEquals("file:///android_asset/www/yacfq/cfqdetaill.html?code=YA0001", WebPages.page(page));
    }

    @Test
    public void bookingFromThePageChecksTheIdNumber() throws Exception {
        HsMainActivity main = AppRun.start();
        Intent intent = new Intent();
        intent.putExtra("title", "预约购买");
        Activity booking = AppRun.open(main, "2-7-4", intent);
        WebView page = WebPages.webViews(booking.getWindow().getDecorView()).get(0);
        assertEquals("file:///android_asset/www/yacfq/openAccount.html", WebPages.page(page));

        // the page's 提交: imJsObj.obtainCode(name, certno, mobile)
        WebPages.call(page, "imJsObj", "obtainCode", "张三", "1101011990", "13800000000");
        AppRun.idle(100);
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("错误身份证号"));

        // a right one goes to the counter as a 预约购买 booking
        WebPages.call(page, "imJsObj", "obtainCode", "张三", "110101199001011234", "13800000000");
        assertTrue(AppRun.await(() -> AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("预约成功"), 5000));
        assertTrue(AppRun.servers().bookings().contains("张三:110101199001011234:13800000000:预约购买"));
    }
}
