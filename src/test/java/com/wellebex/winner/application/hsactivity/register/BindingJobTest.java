/*
 * Drives the customer-binding page through Robolectric. bind logs the app user in and opens the
 * page from the 我 tab. fill types the name, ID and password, reads the SMS code back from
 * AppRun.http(), passes the risk prompt and confirms. boundUser reuses both to reach a bound state
 * only when the user centre holds no binding yet. The two tests start a fresh HsMainActivity, run
 * bind, then read the result from the success dialog, the runtime config and the bindings kept for
 * the user's client id, or from the toast when the password is refused.
 */
package com.wellebex.winner.application.hsactivity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.AppUserLoginJobTest;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Binding ("1-49", 绑定 on the 我 tab): bind the futures customer to the app user by ID, phone SMS code and password, through the account centre. */
@RunWith(RobolectricTestRunner.class)
public class BindingJobTest {

    /** Logs the app user in, fills the bind page as the customer does and confirms 是否绑定; returns the page. */
    public static BindingActivity bind(HsMainActivity main, String idNo, String password) throws Exception {
        // Login must come first: fill asserts that the phone field already holds this user's
        // number.
        AppUserLoginJobTest.logIn(main, "13800000000", "123456");
        // the 我 tab of a user with no customer bound offers 绑定
        AppRun.tap(main.findViewById(R.id.main_down_layout), "我");
        AppRun.tap(main.getWindow().getDecorView(), "绑定");
        // AppRun.next waits up to 5000 ms for the page opened by the tap, and the cast to
        // BindingActivity makes a different page fail the test here rather than inside fill.
        return fill((BindingActivity) AppRun.next(main, 5000), idNo, password);
    }

    /** Fills the bind page of the logged-in app user as the customer does and confirms 是否绑定; returns the page. */
    public static BindingActivity fill(BindingActivity page, String idNo, String password) throws Exception {
        // The phone number is never typed; the page must fill it from the logged-in user, and any
        // other value fails the test.
        assertEquals("13800000000", ((EditText) page.findViewById(R.id.phone_number)).getText().toString());
        ((EditText) page.findViewById(R.id.phone_name)).setText("期货测试客户");
        ((EditText) page.findViewById(R.id.id_no)).setText(idNo);
        // passwordEdit, verifyCodeButton, safetyHint and riskCheckBox are fields of the page,
        // reached directly because this test is in the same package as BindingActivity.
        page.passwordEdit.setText(password);
        // The test waits for the hint that names the phone's tail before reading lastSmsCode, so
        // the code it types belongs to this send.
        page.verifyCodeButton.performClick();
        // the counter's SMS function (710001) sends the code through the user centre's SMS platform
        assertTrue(AppRun.await(() -> page.safetyHint.getText().toString().contains("尾号0000"), 10000));
        ((EditText) page.findViewById(R.id.safety_number)).setText(AppRun.http().lastSmsCode("13800000000"));
        // 绑定 with the risk box unticked asks for it (binding_risk_term_url is set)
        AppUserLoginJobTest.click(page, "绑定");
        assertTrue(AppRun.await(() -> FutureTradeDialog.getInstance().isShowing() && AppRun.texts(FutureTradeDialog.getInstance().getContentView())
                .contains("请先阅读风险条款，并勾选确认电子交易风险"), 5000));
        // The first 绑定 press must stop at the risk prompt; its primary button only dismisses it,
        // and the box is ticked before 绑定 is pressed again.
        FutureTradeDialog.getInstance().getPrimaryButton().performClick();
        page.riskCheckBox.setChecked(true);
        // With the box ticked the check passes and the 是否绑定 confirmation appears; fill returns
        // without waiting for the outcome, so callers wait for the success dialog or the error
        // toast themselves.
        AppUserLoginJobTest.click(page, "绑定");
        FutureTradeDialog.getInstance().getPrimaryButton().performClick(); // 是否绑定
        return page;
    }

    /** The app user logged in with the customer bound (bound here unless the user centre holds it from another test of this JVM), on the home page. */
    public static void boundUser(HsMainActivity main) throws Exception {
        // Any non-empty binding list for this client id counts as bound, whatever account it
        // names.
        if (!AppRun.http().bindings(AppRun.http().clientId("13800000000")).isEmpty()) {
            AppUserLoginJobTest.logIn(main, "13800000000", "123456");
            return;
        }
        bind(main, "110101199001011237", "123456");
        // Waits up to 15 s for the success dialog, closes it and switches to 首页, so callers start
        // from the home tab.
        assertTrue(AppRun.await(() -> FutureTradeDialog.getInstance().isShowing()
                && AppRun.texts(FutureTradeDialog.getInstance().getContentView()).contains("恭喜您，绑定成功！"), 15000));
        FutureTradeDialog.getInstance().getPrimaryButton().performClick();
        AppRun.tap(main.findViewById(R.id.main_down_layout), "首页");
    }

    @Test
    public void customerIsBoundAndItsFundAccountKept() throws Exception {
        HsMainActivity main = AppRun.start();
        // The client id is read before binding so the bindings can be queried by it afterwards.
        String clientId = AppRun.http().clientId("13800000000");
        BindingActivity page = bind(main, "110101199001011237", "123456");
        assertTrue(AppRun.await(() -> FutureTradeDialog.getInstance().isShowing()
                && AppRun.texts(FutureTradeDialog.getInstance().getContentView()).contains("恭喜您，绑定成功！"), 15000));
        // the account centre gave the customer's futures account (asset_prop 9); the user centre holds the binding
        assertEquals("80001234", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("fund_account"));
        assertEquals("80001234", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id"));
        // The bindings are checked through their string form for the entry 80001234:1. That string
        // is also the failure message, so a mismatch shows what the user centre actually holds.
        assertTrue(AppRun.http().bindings(clientId).toString(), AppRun.http().bindings(clientId).toString().contains("80001234:1"));
        // The bind page is expected to finish only once the success dialog's primary button is
        // pressed, so isFinishing is checked after that click.
        FutureTradeDialog.getInstance().getPrimaryButton().performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefusedAndNothingBound() throws Exception {
        HsMainActivity main = AppRun.start();
        String clientId = AppRun.http().clientId("13800000000");
        // The wrong password 000000 goes through every fill step, including the SMS code and both
        // confirmations.
        BindingActivity page = bind(main, "110101199001011237", "000000");
        // the user centre's login refuses the password: the bind never reaches the counter
        assertTrue(AppRun.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A refused password leaves no binding and keeps the bind page open.
        assertTrue(AppRun.http().bindings(clientId).isEmpty());
        assertTrue(!page.isFinishing());
    }
}
