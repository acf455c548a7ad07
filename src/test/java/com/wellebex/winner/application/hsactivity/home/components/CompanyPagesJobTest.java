package com.wellebex.winner.application.hsactivity.home.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** Job 50: "2-35" shows the company's three local pages; a news item of 公司动态 opens "2-35-1" on the item the page saved. */
@RunWith(RobolectricTestRunner.class)
public class CompanyPagesJobTest {

    @Test
    public void companyPagesAndTheNewsItemThePageChose() throws Exception {
        HsMainActivity main = AppRun.start();
        Activity enter = AppRun.open(main, "2-35", null);
        ViewPager pager = (ViewPager) enter.findViewById(com.wellebex.winner.R.id.hs_view_page);
        Set<String> pages = new LinkedHashSet<String>();
        WebView news = null;
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i);
            AppRun.idle(100);
            for (WebView w : WebPages.webViews(pager)) {
                String page = WebPages.page(w);
                pages.add(page.substring(page.lastIndexOf('/') + 1));
                news = page.endsWith("trendsSize.html") ? w : news;
            }
        }
        assertTrue(pages.toString(), pages.containsAll(Arrays.asList("introduce.html", "trendsSize.html", "branch.html")));

        // the page's onclick saves the item's number, then the link goes to 公司动态
        WebPages.call(news, "PhoneNum", "saveNewsid", "2");
        assertTrue(WebPages.follow(news, "trendsSize.html?newContent=2"));
        Activity dynamic = AppRun.next(enter, 5000);
        assertTrue(dynamic instanceof CompanyDynamicActivity);
        WebView detail = WebPages.webViews(dynamic.getWindow().getDecorView()).get(0);
        assertTrue(WebPages.page(detail).endsWith("trendsSize.html?newContent=2"));
        assertEquals("2", WebPages.call(detail, "PhoneNum", "getNewsid"));
    }
}
