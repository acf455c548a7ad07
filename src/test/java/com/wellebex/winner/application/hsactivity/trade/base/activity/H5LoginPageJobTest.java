package com.wellebex.winner.application.hsactivity.trade.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.tools.DBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The phone login page ("1-2-1"): login.html hands phone and password to the "login" bridge, which keeps them and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class H5LoginPageJobTest {

    @Test
    public void loginPageKeepsTheUserAndOpensTheMainScreen() throws Exception {
        HsMainActivity main = AppRun.start();
        Activity login = AppRun.open(main, "1-2-1", null);
        WebView page = WebPages.webViews(login.getWindow().getDecorView()).get(0);
        assertEquals("file:///android_asset/www/hyqh/login/login.html", WebPages.page(page));

        // 注册 link: the screen swaps in the register page
        WebPages.follow(page, "hyqh://register");
        assertEquals("file:///android_asset/www/hyqh/login/register.html", WebPages.page(page));
        WebPages.call(page, "login", "jumpLogin");
        assertEquals("file:///android_asset/www/hyqh/login/login.html", WebPages.page(page));

        // 登 录 with 自动登录 checked
        WebPages.call(page, "login", "jumpSY", "true", "13800000000", "123456");
        assertEquals("13800000000", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_telephone"));
        assertEquals("123456", DBUtils.getInstance(login).getValue("user_password"));
        assertEquals("13800000000", WebPages.call(page, "login", "getNumber"));
        assertTrue(Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName().endsWith("HsMainActivity"));
    }
}
