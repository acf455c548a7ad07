package com.wellebex.winner.application.hsactivity.trade.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.base.items.ImageAffix;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.network.MacsNetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job B6: trade login ("1-21-1") over the SSL trade connection. */
@RunWith(RobolectricTestRunner.class)
public class TradeLoginJobTest {

    /** Fills the login page as the user does (account, password, the captcha it shows, risk terms) and taps 登录. */
    public static void logIn(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.accountedit)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((EditText) login.findViewById(R.id.safety_password)).setText(((ImageAffix) login.findViewById(R.id.captcha_view)).getVertyStr());
        ((CheckBox) login.findViewById(R.id.confirm_risk)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
    }

    /** From the app's start: opens the trade login page and logs the futures account in; returns the main screen. */
    public static HsMainActivity loggedIn(String account, String password) throws Exception {
        HsMainActivity main = AppRun.start();
        Activity login = AppRun.open(main, "1-21-1", null);
        logIn(login, account, password);
        assertTrue(AppRun.await(login::isFinishing, 15000));
        return main;
    }

    @Test
    public void futuresAccountLogsInOverSsl() throws Exception {
        HsMainActivity main = loggedIn("80001234", "123456");
        // the trade connection went to the 1008 answer's ssl_trade address with the app's client key and trust
        assertTrue(MacsNetManager.isTradeConnected());
        Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
        assertEquals("80001234", session.getFundAccount());
        // the main screen shows the futures trade page with the account's funds from the stand-in
        assertTrue(AppRun.await(() -> AppRun.texts(main.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("权益 ")), 5000));
        List<String> texts = AppRun.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("买多") && texts.contains("平仓"));
    }

    @Test
    public void wrongPasswordShowsTheCounterError() throws Exception {
        HsMainActivity main = AppRun.start();
        Activity login = AppRun.open(main, "1-21-1", null);
        logIn(login, "80001234", "999999");
        assertTrue(AppRun.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertTrue(!login.isFinishing());
        assertEquals(null, WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession());
    }
}
