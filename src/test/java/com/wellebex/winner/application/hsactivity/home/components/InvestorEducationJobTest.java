/*
 * Tests the investor-education screens reached from the home grid with a newly created user. Pages
 * that open as activities are checked by the URL their first WebView was given, plus the HTML
 * fetched from it. The hall's guide and software pages are followed by their query links into new
 * activities, and one bridge call must dial the hotline. 期货学苑 and 期权天地 instead show in place on
 * the main screen and are reached through UiManager.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.hsactivity.browser.HtmlActivity;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.AppUserLoginJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * From the home grid: 法律法规 ("2-56") and 期货学苑 ("2-34") show the pages of their settings, the option lessons
 * ("2-33") greet the user by phone; 网上营业厅's 交易指南 ("2-36-4") and 软件开通 ("2-36-2") open their sections and call the hotline.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestorEducationJobTest {

    @Test
    public void educationPagesFromTheHomeGrid() throws Exception {
        HsMainActivity main = AppRun.start();
        // The phone returned here is the one the option lessons must hand back through their
        // bridge at the end.
        String phone = AppUserLoginJobTest.newUser(main);
        View home = main.getWindow().getDecorView();

        AppRun.tap(home, "法律法规");
        Activity rules = AppRun.next(main, 5000);
        String url = WebPages.page(WebPages.webViews(rules.getWindow().getDecorView()).get(0));
        // Only the prefix is fixed, because openid ends the URL and its value is not checked.
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/school/rules.html?chnl=app&user_impType=android&openid="));
        String page = WebPages.fetch(url, 200);
        assertTrue(page, page.contains("<h3>法律法规</h3>") && page.contains(">期货交易管理条例</a>"));

        // 网上营业厅's 交易指南 opens its sections and dials the hotline the page asks for; its 软件开通 the software's section
        AppRun.tap(home, "网上营业厅");
        Activity hall = AppRun.next(main, 5000);
        WebView entries = WebPages.webViews(hall.getWindow().getDecorView()).get(0);
        // The hall's HTML is fetched once and reused for both the 交易指南 and 软件开通 links.
        String links = WebPages.fetch(WebPages.page(entries), 200);
        WebPages.follow(entries, WebPages.href(links, "交易指南"));
        Activity guide = AppRun.next(hall, 5000);
        WebView guidePage = WebPages.webViews(guide.getWindow().getDecorView()).get(0);
        assertEquals("file:///android_asset/www/hyqh/information/tradingGuide.html", WebPages.page(guidePage));
        // The ?tradequestions link opens a new HtmlActivity on the same asset file with the query
        // kept.
        WebPages.follow(guidePage, "?tradequestions");
        Activity questions = AppRun.next(guide, 5000);
        assertTrue(String.valueOf(questions), questions instanceof HtmlActivity);
        assertTrue(WebPages.page(WebPages.webViews(questions.getWindow().getDecorView()).get(0)).endsWith("tradingGuide.html?tradequestions"));
        // first.phone is the bridge call the page makes with the number to dial. It must start an
        // ACTION_CALL intent whose data is tel: plus that number.
        WebPages.call(guidePage, "first", "phone", "4000000000");
        Intent dial = Shadows.shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        AppRun.idle(600);
        WebPages.follow(entries, WebPages.href(links, "软件开通"));
        Activity software = AppRun.next(hall, 5000);
        WebView softwarePage = WebPages.webViews(software.getWindow().getDecorView()).get(0);
        assertEquals("file:///android_asset/www/hyqh/information/softwareOpen.html", WebPages.page(softwarePage));
        AppRun.idle(600);
        // ?applicationCPT opens the CTP section in a new screen, whose title arrives as the
        // activity_title_key extra.
        WebPages.follow(softwarePage, "?applicationCPT");
        Activity ctp = AppRun.next(software, 5000);
        assertEquals("CTP开通", ctp.getIntent().getStringExtra("activity_title_key"));
        assertTrue(WebPages.page(WebPages.webViews(ctp.getWindow().getDecorView()).get(0)).endsWith("softwareOpen.html?applicationCPT"));

        // the pages the grid shows in place: 期货学苑, then (back on the home page) 期权天地's lessons
        AppRun.tap(home, "期货学苑");
        // 期货学苑 shows in place, so UiManager's current view must be an OptionSchool rather than a
        // new activity.
        BaseView school = UiManager.getInstance().getCurrentView();
        assertTrue(String.valueOf(school), school instanceof OptionSchool);
        String schoolUrl = WebPages.page(WebPages.webViews(school.getView()).get(0));
        assertEquals("http://127.0.0.1:18080/school/options.html", schoolUrl);
        assertTrue(WebPages.fetch(schoolUrl, 200).contains(">期权入门</a>"));
        // Back is sent to main's onKeyDown to leave the in-place page, so the next tap lands on
        // the home grid.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRun.tap(home, "期权天地");
        ViewPager pager = (ViewPager) UiManager.getInstance().getCurrentView().getView().findViewById(R.id.hs_view_page);
        // Item 1 holds the lessons. Every WebView under the pager, including neighbouring items,
        // must return the user's phone through getPhone, and the joined URLs must name both lesson
        // files.
        pager.setCurrentItem(1);
        AppRun.idle(100);
        String lessons = "";
        for (WebView w : WebPages.webViews(pager)) {
            lessons += WebPages.page(w);
            assertEquals(phone, WebPages.call(w, "PhoneNum", "getPhone"));
        }
        assertTrue(lessons, lessons.contains("shareOptionsrumen.html") && lessons.contains("shareOptionscelue.html"));
    }
}
