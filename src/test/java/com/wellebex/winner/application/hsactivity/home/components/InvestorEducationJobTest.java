package com.wellebex.winner.application.hsactivity.home.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.browser.HtmlActivity;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Job 49: the option lessons ("2-33"), the trading guide ("2-36-4") and software opening ("2-36-2") show their local pages and answer them. */
@RunWith(RobolectricTestRunner.class)
public class InvestorEducationJobTest {

    @Test
    public void optionLessonsGreetTheUserByPhone() throws Exception {
        HsMainActivity main = AppRun.start();
        WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_telephone", "13800000000");
        Activity world = AppRun.open(main, "2-33", null);
        ViewPager pager = (ViewPager) world.findViewById(com.wellebex.winner.R.id.hs_view_page);
        pager.setCurrentItem(1);
        AppRun.idle(100);
        String pages = "";
        for (WebView w : WebPages.webViews(pager)) {
            pages += WebPages.page(w);
            assertEquals("13800000000", WebPages.call(w, "PhoneNum", "getPhone"));
        }
        assertTrue(pages, pages.contains("shareOptionsrumen.html") && pages.contains("shareOptionscelue.html"));
    }

    @Test
    public void tradingGuideOpensItsSectionAndCallsTheHotline() throws Exception {
        HsMainActivity main = AppRun.start();
        Activity guide = AppRun.open(main, "2-36-4", null);
        WebView page = WebPages.webViews(guide.getWindow().getDecorView()).get(0);
        assertEquals("file:///android_asset/www/hyqh/information/tradingGuide.html", WebPages.page(page));

        WebPages.follow(page, "?tradequestions");
        Activity questions = AppRun.next(guide, 5000);
        assertTrue(questions instanceof HtmlActivity);
        WebView section = WebPages.webViews(questions.getWindow().getDecorView()).get(0);
        assertTrue(WebPages.page(section).endsWith("tradingGuide.html?tradequestions"));

        WebPages.call(page, "first", "phone", "4000000000");
        Intent dial = Shadows.shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void softwareOpeningOpensTheChosenSoftwareSection() throws Exception {
        HsMainActivity main = AppRun.start();
        Activity software = AppRun.open(main, "2-36-2", null);
        WebView page = WebPages.webViews(software.getWindow().getDecorView()).get(0);
        assertEquals("file:///android_asset/www/hyqh/information/softwareOpen.html", WebPages.page(page));
        WebPages.follow(page, "?applicationCPT");
        Activity ctp = AppRun.next(software, 5000);
        assertEquals("CTP开通", ctp.getIntent().getStringExtra("activity_title_key"));
        assertTrue(WebPages.page(WebPages.webViews(ctp.getWindow().getDecorView()).get(0)).endsWith("softwareOpen.html?applicationCPT"));
    }

    @Test
    public void schoolPagesShowTheirArticles() throws Exception {
        HsMainActivity main = AppRun.start();
        NinecaseWidget grid = new NinecaseWidget(main, null);
        String[][] pages = {{"2-55", "期货知识", "knowledge", "什么是保证金"}, {"2-56", "法律法规", "rules", "期货交易管理条例"}};
        for (String[] p : pages) {
            grid.openFunction(p[0], p[1]);
            Activity screen = AppRun.next(main, 5000);
            String url = WebPages.page(WebPages.webViews(screen.getWindow().getDecorView()).get(0));
            assertTrue(url, url.startsWith("http://127.0.0.1:18080/school/" + p[2] + ".html?chnl=app&user_impType=android&openid="));
            String page = WebPages.fetch(url, 200);
            assertTrue(page, page.contains("<h3>" + p[1] + "</h3>") && page.contains(">" + p[3] + "</a>"));
            AppRun.idle(500);
        }
        // 期货学苑 ("2-34") on option_school_url; an article it does not have is refused
        Activity school = AppRun.open(main, "2-34", null);
        String url = WebPages.page(WebPages.webViews(school.getWindow().getDecorView()).get(0));
        assertEquals("http://127.0.0.1:18080/school/options.html", url);
        assertTrue(WebPages.fetch(url + "?id=2", 200).contains("<h3>期权策略</h3>"));
        WebPages.fetch(url + "?id=3", 404);
        // the home grid shows 期货学苑 as its view, on the same setting
        school.finish();
        grid.openFunction("2-34", "期货学苑");
        com.wellebex.winner.application.base.BaseView view = com.wellebex.winner.application.activitycontrol.manage.UiManager.getInstance().getCurrentView();
        assertTrue(String.valueOf(view), view instanceof OptionSchool);
        assertEquals(url, WebPages.page(WebPages.webViews(view.getView()).get(0)));
    }
}
