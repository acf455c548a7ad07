/*
 * Opens three calendar screens from the home grid after binding a user. For each screen the test
 * takes the URL its first WebView was given and fetches that HTML to check the contents. The
 * economic calendar's URL carries the bound customer's ID as u, while the futures calendar carries
 * only chnl. The trade calendar is reached through the web hall's guide pages. It talks back to
 * the app through a PhoneNum JavaScript bridge, which the test calls directly.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.register.BindingJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home grid's calendars show the stand-in's pages of their settings: 财经日历 ("1-29", the week's events for the
 * bound customer's ID), 期货日历 ("2-39", the contracts' last trading days), and 网上营业厅's 交易指南 its 交易日历 ("2-36-4-1",
 * the month's trading days, for the user's phone).
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobTest {

    @Test
    public void calendarsShowTheirPages() throws Exception {
        HsMainActivity main = AppRun.start();
        // Binding comes first because the economic calendar's URL takes the bound customer's ID.
        BindingJobTest.boundUser(main);
        View home = main.getWindow().getDecorView();

        AppRun.tap(home, "财经日历");
        Activity e = AppRun.next(main, 5000);
        // The first WebView in the new activity's view tree is taken as the calendar page.
        String economic = WebPages.page(WebPages.webViews(e.getWindow().getDecorView()).get(0));
        assertEquals("http://127.0.0.1:18080/calendar/economic.html?chnl=app&u=110101199001011237", economic);
        // The HTML is fetched separately because Robolectric's WebView records the URL without
        // rendering it. All content checks run on this fetched text.
        String week = WebPages.fetch(economic, 200);
        assertTrue(week, week.contains("用户 110101199001011237") && week.contains("非农就业人数变化"));

        AppRun.tap(home, "期货日历");
        Activity futures = AppRun.next(main, 5000);
        String calendar = WebPages.page(WebPages.webViews(futures.getWindow().getDecorView()).get(0));
        assertEquals("http://127.0.0.1:18080/calendar/futures.html?chnl=app", calendar);
        // rb2505 ends on Thursday 15 May 2025, au2506 on Monday 16 June 2025 (15 June is a Sunday)
        String days = WebPages.fetch(calendar, 200);
        // Each row puts the last trading day and the contract name in adjacent cells, so the check
        // matches both cells together.
        assertTrue(days, days.contains("<td>2025-05-15</td><td>螺纹钢2505</td>") && days.contains("<td>2025-06-16</td><td>黄金2506</td>"));

        AppRun.tap(home, "网上营业厅");
        Activity hall = AppRun.next(main, 5000);
        WebView entries = WebPages.webViews(hall.getWindow().getDecorView()).get(0);
        // The hall's HTML is fetched to find the href of the 交易指南 link, and following that link
        // opens the guide as a new activity.
        WebPages.follow(entries, WebPages.href(WebPages.fetch(WebPages.page(entries), 200), "交易指南"));
        Activity guide = AppRun.next(hall, 5000);
        // Following the ?tradecalendar link from the guide page is what opens
        // HtmlCalendarActivity.
        WebPages.follow(WebPages.webViews(guide.getWindow().getDecorView()).get(0), "?tradecalendar");
        Activity trade = AppRun.next(guide, 5000);
        assertTrue(String.valueOf(trade), trade instanceof HtmlCalendarActivity);
        WebView page = WebPages.webViews(trade.getWindow().getDecorView()).get(0);
        // the loading dialog the screen opens with closes once its page has loaded (no trade login here)
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Robolectric never completes a page load on its own. The shadow's WebViewClient is
        // therefore called with onPageFinished and the page's own URL, and this call closes the
        // dialog.
        Shadows.shadowOf(page).getWebViewClient().onPageFinished(page, WebPages.page(page));
        assertFalse(loading.isShowing());
        String month = WebPages.fetch(WebPages.page(page), 200);
        assertEquals("http://127.0.0.1:18080/calendar/trade.html", WebPages.page(page));
        // The month page must list trading days and call PhoneNum.getUserPhone(). The next line
        // makes that call through the bridge and expects the logged-in phone.
        assertTrue(month, month.contains("本月交易日") && month.contains("PhoneNum.getUserPhone()"));
        assertEquals("13800000000", WebPages.call(page, "PhoneNum", "getUserPhone"));
        // A closePage call through the bridge must finish the trade calendar screen.
        WebPages.call(page, "PhoneNum", "closePage");
        assertTrue(trade.isFinishing());
    }
}
