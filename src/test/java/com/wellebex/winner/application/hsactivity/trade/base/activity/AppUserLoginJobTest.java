/*
 * Covers the user centre's app-user account through the real login page: registration with an SMS
 * code, login, a refused password and a password reset. Its static helpers are shared with other
 * tests. loginPage reaches the login page the way a logged-out user does, register and logIn fill
 * it in, and click taps a button by its visible text. SMS codes and client ids are read back from
 * AppRun.http(), so each test can work with a freshly generated phone number. Every step waits for
 * the previous page or toast before acting, so the order within each flow matters.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.setting.NewPersonReviseActivity;
import com.wellebex.winner.data.runtimeconfig.RuntimeConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Register an app user with the SMS code the user centre sent, log in, reset the password ("1-50-4", "1-50-5"). */
@RunWith(RobolectricTestRunner.class)
public class AppUserLoginJobTest {

    private static String phone() {
        // nanoTime modulo 10^8 is zero-padded to eight digits after 139, giving an 11-digit number
        // that differs between calls; for example, a remainder of 4521 gives 13900004521.
        return String.format("139%08d", System.nanoTime() % 100000000L);
    }

    private static RuntimeConfig config() {
        return WinnerApplication.getInstance().getRuntimeConfig();
    }

    /**
     * A new user, registered and logged in on the login page as a user not logged in reaches it (the 我 tab's head icon,
     * 个人中心, 用户反馈, which asks for a login first); then back on 首页. Returns the phone.
     */
    public static String newUser(HsMainActivity main) throws Exception {
        NewYALoginActivity login = loginPage(main);
        String phone = register(login);
        // Taps 登录 right after registering, relying on the phone and password that register typed
        // on the same page.
        click(login, "登录");
        assertTrue(AppRun.await(login::isFinishing, 5000));
        // Returns to the 首页 tab so the caller starts from home.
        AppRun.tap(main.findViewById(R.id.main_down_layout), "首页");
        return phone;
    }

    /** Registers a new phone on the login page with the code the user centre sent to it. */
    public static String register(NewYALoginActivity login) throws Exception {
        final String phone = phone();
        login.phoneEdit.setText(phone);
        click(login, "获取验证码");
        // The code arrives after the request, so the test waits until one is recorded for this
        // phone before typing it.
        assertTrue(AppRun.await(() -> AppRun.http().lastSmsCode(phone) != null, 5000));
        // 654321 becomes the new account's password.
        login.passwordEdit.setText("654321");
        login.codeEdit.setText(AppRun.http().lastSmsCode(phone));
        click(login, "注册");
        assertTrue(AppRun.await(() -> "注册成功，请登录".equals(ShadowToast.getTextOfLatestToast()), 5000));
        return phone;
    }

    @Test
    public void registerWithSmsCodeThenLogIn() throws Exception {
        HsMainActivity main = AppRun.start();
        NewYALoginActivity login = loginPage(main);
        String phone = register(login);

        click(login, "登录");
        assertTrue(AppRun.await(login::isFinishing, 5000));
        // The logged-in phone is kept in the runtime config.
        assertEquals(phone, config().getUserTelephone());
        // the answer's client_id and token are kept under the names the user-centre pages read
        assertEquals(AppRun.http().clientId(phone), config().getConfigValue(RuntimeConfig.CLIENT_ID2));
        // Only the token's presence is checked; a length above 8 rules out an empty or very short
        // value.
        assertTrue(config().getConfigValue(RuntimeConfig.ACCESS_TOKEN_KEY).length() > 8);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        HsMainActivity main = AppRun.start();
        NewYALoginActivity login = loginPage(main);
        // A fixed phone with a wrong password: the expected result is the 密码错误 toast and the page
        // staying open.
        login.phoneEdit.setText("13800000000");
        login.passwordEdit.setText("000000");
        click(login, "登录");
        assertTrue(AppRun.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(!login.isFinishing());
    }

    @Test
    public void resetPasswordWithSmsCodeThenLogIn() throws Exception {
        HsMainActivity main = AppRun.start();
        NewYALoginActivity login = loginPage(main);
        // Registers first, so the reset below applies to an account that exists.
        final String phone = register(login);
        click(login, "忘记密码");
        NewPersonReviseActivity revise = (NewPersonReviseActivity) AppRun.next(login, 5000);
        revise.phoneEdit.setText(phone);
        click(revise, "获取验证码");
        assertTrue(AppRun.await(() -> AppRun.http().lastSmsCode(phone) != null, 5000));
        revise.codeEdit.setText(AppRun.http().lastSmsCode(phone));
        revise.passwordEdit.setText("777777");
        click(revise, "确定");
        assertTrue(AppRun.await(() -> "密码已修改".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // logIn itself asserts that the login page closes with the new password; the returned
        // client id is read from the same source as the expected one.
        assertEquals(AppRun.http().clientId(phone), logIn(main, phone, "777777"));
    }

    /** Opens the login page ("1-50-4") as a user not logged in does: the 我 tab's head icon, 个人中心, 用户反馈 (asks for a login first). */
    public static NewYALoginActivity loginPage(HsMainActivity main) throws Exception {
        AppRun.idle(600); // the app drops a second jump to the same page within 500 ms
        AppRun.tap(main.findViewById(R.id.main_down_layout), "我");
        // The head icon opens the personal centre; its 用户反馈 entry needs a login, so a logged-out
        // user is sent on to the login page.
        main.findViewById(R.id.user_image).performClick();
        Activity centre = AppRun.next(main, 5000);
        AppRun.tap(centre.getWindow().getDecorView(), "用户反馈");
        return (NewYALoginActivity) AppRun.next(centre, 5000);
    }

    /** Logs the app user in on the login page (loginPage), back home after; returns the user's client_id in the user centre. */
    public static String logIn(HsMainActivity main, String phone, String password) throws Exception {
        NewYALoginActivity login = loginPage(main);
        // The overload below only fills the fields and taps; this one adds the wait for the page
        // to close and the return home.
        logIn(login, phone, password);
        assertTrue(AppRun.await(login::isFinishing, 5000));
        AppRun.tap(main.findViewById(R.id.main_down_layout), "首页");
        return AppRun.http().clientId(phone);
    }

    /** Types the phone and password on the login page the app opened and taps 登录. */
    public static void logIn(NewYALoginActivity login, String phone, String password) {
        login.phoneEdit.setText(phone);
        login.passwordEdit.setText(password);
        click(login, "登录");
    }

    /** Clicks the button of that text. */
    public static void click(Activity a, String text) {
        ArrayList<View> found = new ArrayList<View>();
        // findViewsWithText matches a TextView by case-insensitive containment, so labels holding
        // the same text can be found as well.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Keeping only Buttons drops labels and other views with the same text.
        found.removeIf(v -> !(v instanceof Button));
        // Exactly one button must match; none or two fails, with the text as the message.
        assertEquals(text, 1, found.size());
        found.get(0).performClick();
    }
}
