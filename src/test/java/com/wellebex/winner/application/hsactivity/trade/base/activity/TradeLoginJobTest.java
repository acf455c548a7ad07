package com.wellebex.winner.application.hsactivity.trade.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureTradeView;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.futures.TradeSessions;
import com.wellebex.winner.application.hsactivity.trade.base.items.ImageAffix;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.DBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Trade login ("1-21-1") over the SSL trade connection. */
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

    /** From the app's start: opens the trade login page as the user does (TradeSessions.loginPage) and logs the account in; returns the main screen. */
    public static HsMainActivity loggedIn(String account, String password) throws Exception {
        HsMainActivity main = AppRun.start();
        Activity login = TradeSessions.loginPage(main);
        logIn(login, account, password);
        assertTrue(closes(login));
        TradeSessions.backOnMain(main, login);
        return main;
    }

    /** Whether the login page closes; a settlement bill it shows first (the counter holds one unconfirmed) is confirmed. */
    public static boolean closes(Activity login) throws Exception {
        AppRun.await(() -> login.isFinishing() || bill() != null, 15000);
        if (bill() != null) {
            bill().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        return AppRun.await(login::isFinishing, 15000);
    }

    /** The settlement bill dialog (确认账单 / 暂不确认) when it is showing, else null. */
    static AlertDialog bill() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() && ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE) != null
                && "确认账单".equals(((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString()) ? (AlertDialog) d : null;
    }

    @Test
    public void futuresAccountConfirmsItsBillAndLogsInOverSsl() throws Exception {
        HsMainActivity main = AppRun.start();
        Activity login = TradeSessions.loginPage(main);
        logIn(login, "80001234", "123456");
        // the counter holds yesterday's settlement bill unconfirmed: the login shows it and waits
        assertTrue(AppRun.await(() -> bill() != null, 15000));
        WebView content = (WebView) find(bill().getWindow().getDecorView(), WebView.class);
        assertTrue(Shadows.shadowOf(content).getLastLoadDataWithBaseURL().data.contains("客户号: 80001234"));
        // 暂不确认: the login is dropped and the page stays
        bill().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.idle(300);
        assertFalse(login.isFinishing());
        assertNull(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession());
        // logged in again, the bill is asked again; 确认账单 goes on to the trade page
        assertTrue(AppRun.await(MacsNetManager::isTradeConnected, 10000));
        logIn(login, "80001234", "123456");
        assertTrue(AppRun.await(() -> bill() != null, 15000));
        bill().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.await(login::isFinishing, 15000));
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
    public void rememberedLoginKeepsNoTradePasswordInTheDatabase() throws Exception {
        loggedIn("80005678", "123456");
        // 记住密码 is ticked (the page's default): the login's record under counter + account holds no password
        Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
        assertEquals("", DBUtils.getInstance(RuntimeEnvironment.getApplication()).getValue(session.getTradeServer() + session.getFundAccount()));
    }

    @Test
    public void futuresSessionStartsAgainOnTheTradePage() throws Exception {
        loggedIn("80005678", "123456");
        // the launcher starts the app again while the futures session stands: the splash goes to the trade entry
        Activity top = AppRun.follow(AppRun.launch(), HsMainActivity.class, 30000);
        assertTrue(top.getClass().getSimpleName(), top instanceof HsMainActivity);
        assertTrue(AppRun.await(() -> UiManager.getInstance().getCurrentView() instanceof FutureTradeView, 10000));
        assertTrue(AppRun.await(() -> AppRun.texts(top.getWindow().getDecorView()).containsAll(Arrays.asList("买多", "平仓")), 10000));
    }

    @Test
    public void accountMarkedForSmsLogsInWithTheCodeSentToItsPhone() throws Exception {
        HsMainActivity main = AppRun.start();
        Activity login = TradeSessions.loginPage(main);
        logIn(login, "80002468", "123456");
        // the counter asks this account for an SMS check: the page turns to 短信密码 with its 获取验证码 button
        View getCode = login.findViewById(R.id.getCode);
        assertTrue(AppRun.await(() -> getCode.getVisibility() == View.VISIBLE, 15000));
        getCode.performClick();
        // the SMS dialog names the account's reserved phone, masked
        assertTrue(AppRun.await(() -> TradeSessions.dialogTexts().contains("139****5678"), 10000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String code = AppRun.http().lastSmsCode("13912345678");
        assertNotNull(code);
        // a wrong code is refused
        EditText sms = (EditText) login.findViewById(R.id.safety_password);
        sms.setText(code.equals("123456") ? "654321" : "123456");
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(AppRun.await(() -> "短信密码错误".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertFalse(login.isFinishing());
        // the code from the SMS logs in
        sms.setText(code);
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(closes(login));
        assertEquals("80002468", WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getFundAccount());
    }

    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void wrongPasswordShowsTheCounterError() throws Exception {
        HsMainActivity main = AppRun.start();
        Activity login = TradeSessions.loginPage(main);
        // 登录 with the risk box unticked asks for it
        ((EditText) login.findViewById(R.id.accountedit)).setText("80001234");
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(AppRun.await(() -> FutureTradeDialog.getInstance().isShowing() && AppRun.texts(FutureTradeDialog.getInstance().getContentView())
                .contains("请先阅读风险条款，并勾选确认电子交易风险"), 5000));
        FutureTradeDialog.getInstance().getPrimaryButton().performClick();
        logIn(login, "80001234", "999999");
        assertTrue(AppRun.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertTrue(!login.isFinishing());
        assertEquals(null, WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession());
    }
}
