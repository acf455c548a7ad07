package com.wellebex.winner.application.hsactivity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.home.components.PerfectIdentityActivity;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 个人中心 ("1-20-1") pages: its 积分中心 link opens "1-20-1-1", whose button opens 完善身份信息, which the page closes when saved. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentrePagesJobTest {

    @Test
    public void fromPersonalCentreToIdentityAndBack() throws Exception {
        HsMainActivity main = AppRun.start();
        WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_telephone", "13800000000");
        Activity centre = AppRun.open(main, "1-20-1", null);
        WebView page = WebPages.webViews(centre.getWindow().getDecorView()).get(0);
        assertEquals("file:///android_asset/www/hyqh/personalcentre/personalCenter.html", WebPages.page(page));
        assertEquals("13800000000", WebPages.call(page, "PhoneNum", "getPhone"));

        WebPages.follow(page, "?integrationCenter");
        Activity points = AppRun.next(centre, 5000);
        assertTrue(points instanceof IntegrationCenterActivity);
        WebView pointsPage = WebPages.webViews(points.getWindow().getDecorView()).get(0);
        assertEquals("file:///android_asset/www/hyqh/personalcentre/integrationCenter.html", WebPages.page(pointsPage));
        assertEquals("13800000000", WebPages.call(pointsPage, "info", "getPhone"));

        AppRun.idle(500);
        WebPages.call(pointsPage, "info", "infoSF");
        Activity identity = AppRun.next(points, 5000);
        assertTrue(identity instanceof PerfectIdentityActivity);
        WebView form = WebPages.webViews(identity.getWindow().getDecorView()).get(0);
        assertEquals("file:///android_asset/www/hyqh/personalcentre/personalData.html", WebPages.page(form));
        WebPages.call(form, "PhoneNum", "jumpC");
        assertTrue(identity.isFinishing());
    }
}
