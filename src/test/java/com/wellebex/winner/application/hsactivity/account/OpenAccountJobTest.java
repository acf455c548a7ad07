package com.wellebex.winner.application.hsactivity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cfmmc.app.sjkh.MainActivity;
import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activity.yaqh.YaOpenOutSideActivity;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.setting.OpenAccountListActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.AppUserLoginJobTest;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.network.MacsNetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Method;
import java.util.ArrayList;

/** Job H40: open a futures account online ("2-36-1" list -> "2-16" -> CFMMC opening) or book one ("6-6"). */
@RunWith(RobolectricTestRunner.class)
public class OpenAccountJobTest {

    @Test
    public void futuresOpeningFromTheListStartsTheCfmmcFlowWithTheChannel() throws Exception {
        HsMainActivity main = AppRun.start();
        AppUserLoginJobTest.logIn(main, "13800000000", "123456");
        Activity list = AppRun.open(main, "2-36-1", null);
        assertTrue(list instanceof OpenAccountListActivity);
        WebView web = (WebView) list.findViewById(R.id.web_view);
        String page = Shadows.shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/www/hyqh/information/openAccountList.html", page);
        // the page's 期货开户 link
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page + "?futuresOpen");
        Activity open = AppRun.next(list, 5000);
        assertTrue(String.valueOf(open), open instanceof FuturesOpenAccountActivity);
        // the open-info lookup at the stand-in answers the channel, then the CFMMC opening starts
        assertTrue(AppRun.await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        Intent cfmmc = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), cfmmc.getComponent().getClassName());
        assertEquals("0208", cfmmc.getStringExtra("brokerId"));
        assertEquals("13800000000", cfmmc.getStringExtra("mobile"));
        assertTrue(open.isFinishing());
    }

    @Test
    public void bookingWithAWrongIdNumberIsRefused() throws Exception {
        HsMainActivity main = AppRun.start();
        Activity booking = AppRun.open(main, "6-6", null);
        assertTrue(booking instanceof YaOpenOutSideActivity);
        WebView web = (WebView) booking.findViewById(R.id.webView);
        // the booking page (the main looper has not run since), then the user's details handed to it
        assertEquals("file:///android_asset/www/yacfq/openAccount.html", Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(AppRun.await(() -> Shadows.shadowOf(web).getLastLoadedUrl().startsWith("javascript:getUserInfo("), 5000));
        obtainCode(web, "张三", "1101011990", "13800000000");
        assertTrue(shows(FutureTradeDialog.getInstance().getContentView(), "错误身份证号"));
        assertTrue(FutureTradeDialog.getInstance().isShowing());
    }

    @Test
    public void bookingFromTheOverseasPageReachesTheCounter() throws Exception {
        HsMainActivity main = AppRun.start();
        Activity booking = AppRun.open(main, "6-6", null);
        WebView web = (WebView) booking.findViewById(R.id.webView);
        assertTrue(AppRun.await(MacsNetManager::isTradeConnected, 10000));
        int before = AppRun.servers().bookings().size();
        obtainCode(web, "张三", "110101199001011234", "13800000000");
        assertTrue(AppRun.await(() -> FutureTradeDialog.getInstance().isShowing()
                && shows(FutureTradeDialog.getInstance().getContentView(), "预约成功"), 10000));
        assertEquals(before + 1, AppRun.servers().bookings().size());
        assertEquals("张三:110101199001011234:13800000000:私募基金开户", AppRun.servers().bookings().get(before));
        FutureTradeDialog.getInstance().getPrimaryButton().performClick();
    }

    /** Whether a text view under v shows exactly that text. */
    static boolean shows(View v, String text) {
        ArrayList<View> found = new ArrayList<View>();
        v.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View f : found) {
            if (text.equals(((TextView) f).getText().toString().trim())) {
                return true;
            }
        }
        return false;
    }

    /** What the page's 提交 button calls: imJsObj.obtainCode(name, certno, mobile). */
    static void obtainCode(WebView web, String name, String certNo, String mobile) throws Exception {
        Object js = Shadows.shadowOf(web).getJavascriptInterface("imJsObj");
        Method m = js.getClass().getMethod("obtainCode", String.class, String.class, String.class);
        m.setAccessible(true);
        m.invoke(js, name, certNo, mobile);
    }
}
