package com.wellebex.winner.application.hsactivity.home.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 48: the calendars show the configured pages: 财经日历 ("1-29", for the user), 交易日历 ("2-39", "2-36-4-1"). */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobTest {

    @Test
    public void calendarsShowTheConfiguredPages() throws Exception {
        HsMainActivity main = AppRun.start();
        WinnerApplication app = WinnerApplication.getInstance();
        app.getParamConfig().setValue("economic_calendar_url", "http://127.0.0.1:18080/calendar/economic.html?chnl=app");
        app.getParamConfig().setValue("future_calendar_url", "http://127.0.0.1:18080/calendar/futures_cal.html");
        app.getRuntimeConfig().setConfigValue("user_id", "U100");

        // as the function entry (FunctionWidget) opens 财经日历
        Intent economic = new Intent();
        economic.putExtra("key_url", app.getParamConfig().getValue("economic_calendar_url") + "&u=" + app.getRuntimeConfig().getConfigValue("user_id"));
        Activity e = AppRun.open(main, "1-29", economic);
        assertEquals("http://127.0.0.1:18080/calendar/economic.html?chnl=app&u=U100",
                WebPages.page(WebPages.webViews(e.getWindow().getDecorView()).get(0)));

        AppRun.idle(500);
        Activity futures = AppRun.open(main, "2-39", null);
        assertEquals("http://127.0.0.1:18080/calendar/futures_cal.html",
                WebPages.page(WebPages.webViews(futures.getWindow().getDecorView()).get(0)));
    }

    @Test
    public void tradingCalendarPageReadsThePhoneAndCloses() throws Exception {
        HsMainActivity main = AppRun.start();
        WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_telephone", "13800000000");
        Intent intent = new Intent();
        intent.putExtra("key_url", "http://127.0.0.1:18080/calendar/trade.html");
        intent.putExtra("activity_title_key", "交易日历");
        Activity calendar = AppRun.open(main, "2-36-4-1", intent);
        WebView page = WebPages.webViews(calendar.getWindow().getDecorView()).get(0);
        assertEquals("http://127.0.0.1:18080/calendar/trade.html", WebPages.page(page));
        assertEquals("13800000000", WebPages.call(page, "PhoneNum", "getUserPhone"));
        WebPages.call(page, "PhoneNum", "closePage");
        assertTrue(calendar.isFinishing());
    }
}
