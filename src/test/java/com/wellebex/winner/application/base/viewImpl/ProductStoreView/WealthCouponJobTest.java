package com.wellebex.winner.application.base.viewImpl.ProductStoreView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The 我 page of a user not bound: 理财预约开户 ("2-7-4") opens the booking page, which checks what the page hands over. */
@RunWith(RobolectricTestRunner.class)
public class WealthCouponJobTest {

    @Test
    public void bookingFromThePageChecksTheIdNumber() throws Exception {
        HsMainActivity main = AppRun.start();
        AppRun.tap(main.findViewById(R.id.main_down_layout), "我");
        AppRun.tap(main.getWindow().getDecorView(), "理财预约开户");
        Activity booking = AppRun.next(main, 5000);
        // The booking page is the first WebView in the window; its URL shows the app's bundled
        // HTML is loaded.
        WebView page = WebPages.webViews(booking.getWindow().getDecorView()).get(0);
        assertEquals("file:///android_asset/www/yacfq/openAccount.html", WebPages.page(page));

        // the page's 提交: imJsObj.obtainCode(name, certno, mobile)
        WebPages.call(page, "imJsObj", "obtainCode", "李四", "1101011990", "13900000000");
        // Lets the error dialog be posted before the latest dialog is read.
        AppRun.idle(100);
        // A ten-digit number is refused; the eighteen-digit one below is taken.
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("错误身份证号"));

        // a right one goes to the counter as a private-fund account opening
        WebPages.call(page, "imJsObj", "obtainCode", "李四", "110101199202023456", "13900000000");
        // Polled, because until the answer arrives the latest dialog is still the error dialog
        // from above.
        assertTrue(AppRun.await(() -> AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("预约成功"), 5000));
        // Each booking reads name, ID number, mobile and kind, joined by colons.
        assertTrue(AppRun.servers().bookings().toString(), AppRun.servers().bookings().contains("李四:110101199202023456:13900000000:私募基金开户"));
    }
}
