package com.wellebex.winner.application.hsactivity.home.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 48: the calendars show the stand-in's pages of their settings: 财经日历 ("1-29", the week's events for the user),
 * 期货日历 ("2-39", the contracts' last trading days), 交易日历 ("2-36-4-1" from the trading guide, the month's trading days).
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobTest {

    @Test
    public void calendarsShowTheirPages() throws Exception {
        HsMainActivity main = AppRun.start();
        WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_id", "U100");
        NinecaseWidget grid = new NinecaseWidget(main, null);

        grid.openFunction("1-29", "财经日历");
        Activity e = AppRun.next(main, 5000);
        String economic = WebPages.page(WebPages.webViews(e.getWindow().getDecorView()).get(0));
        assertEquals("http://127.0.0.1:18080/calendar/economic.html?chnl=app&u=U100", economic);
        String week = WebPages.fetch(economic + "&date=20261211", 200);
        assertTrue(week, week.contains("用户 U100") && week.contains("<h4>2026-12-07</h4>") && week.contains("<h4>2026-12-13</h4>"));
        assertTrue(week, week.indexOf("非农就业人数变化") > week.indexOf("<h4>2026-12-11</h4>") && week.indexOf("非农就业人数变化") < week.indexOf("<h4>2026-12-12</h4>"));
        assertTrue(WebPages.fetch(economic + "&date=20261341", 400).contains("日期格式不正确"));

        AppRun.idle(500);
        grid.openFunction("2-39", "期货日历");
        Activity futures = AppRun.next(main, 5000);
        String calendar = WebPages.page(WebPages.webViews(futures.getWindow().getDecorView()).get(0));
        assertEquals("http://127.0.0.1:18080/calendar/futures.html?chnl=app", calendar);
        // rb2505 and SR505 end on Thursday 15 May 2025, au2506 on Monday 16 June 2025 (15 June is a Sunday)
        String may = WebPages.fetch(calendar + "&month=202505", 200);
        assertTrue(may, may.contains("<td>2025-05-15</td><td>螺纹钢2505</td>") && may.contains("白糖505") && !may.contains("黄金2506"));
        assertTrue(WebPages.fetch(calendar + "&month=202506", 200).contains("<td>2025-06-16</td><td>黄金2506</td>"));
        assertTrue(WebPages.fetch(calendar + "&month=2025-6", 400).contains("月份格式不正确"));
    }

    @Test
    public void tradingCalendarFromTheTradingGuide() throws Exception {
        HsMainActivity main = AppRun.start();
        WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_telephone", "13800000000");
        Activity guide = AppRun.open(main, "2-36-4", null);
        WebView list = WebPages.webViews(guide.getWindow().getDecorView()).get(0);
        WebPages.follow(list, "?tradecalendar");
        Activity calendar = AppRun.next(guide, 5000);
        assertTrue(calendar instanceof HtmlCalendarActivity);
        WebView page = WebPages.webViews(calendar.getWindow().getDecorView()).get(0);
        String url = WebPages.page(page);
        assertEquals("http://127.0.0.1:18080/calendar/trade.html", url);
        // October 2026: 22 weekdays less the holiday of 1 October
        String october = WebPages.fetch(url + "?month=202610", 200);
        assertTrue(october, october.contains("<td>10-01</td><td>休市</td>") && october.contains("<td>10-02</td><td>交易日</td>")
                && october.contains("本月交易日 21 天") && october.contains("PhoneNum.getUserPhone()"));
        WebPages.fetch(url + "?month=13", 400);
        assertEquals("13800000000", WebPages.call(page, "PhoneNum", "getUserPhone"));
        WebPages.call(page, "PhoneNum", "closePage");
        assertTrue(calendar.isFinishing());
    }
}
