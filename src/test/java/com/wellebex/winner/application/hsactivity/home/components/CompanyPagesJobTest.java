package com.wellebex.winner.application.hsactivity.home.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.widget.HsTabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Job 50: "2-35" shows the company's three local pages, a news item of 公司动态 opens "2-35-1"; 部门简介 ("2-49") and 联系我们 ("2-42")
 * load their settings' pages, whose phone link dials; 营业部查询 ("1-4-2") lists the branches of the city chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyPagesJobTest {

    @Test
    public void companyPagesAndTheNewsItemThePageChose() throws Exception {
        HsMainActivity main = AppRun.start();
        Activity enter = AppRun.open(main, "2-35", null);
        ViewPager pager = (ViewPager) enter.findViewById(R.id.hs_view_page);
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

    @Test
    public void departmentAndContactPagesLoadTheirSettings() throws Exception {
        HsMainActivity main = AppRun.start();
        // 资产管理's 部门简介 ("2-49") on department_url
        Activity assets = AppRun.open(main, "2-40", null);
        assets.findViewById(R.id.bumenjieshao).performClick();
        Activity department = AppRun.next(assets, 5000);
        String url = WebPages.page(WebPages.webViews(department.getWindow().getDecorView()).get(0));
        assertEquals("http://127.0.0.1:18080/company/department.html", url);

        // 联系我们 ("2-42") on contact_us_url: a number the page links is dialled
        AppRun.idle(500);
        Activity contact = AppRun.open(main, "2-42", null);
        WebView page = WebPages.webViews(contact.getWindow().getDecorView()).get(0);
        String contactUrl = WebPages.page(page);
        assertEquals("http://127.0.0.1:18080/company/contact.html", contactUrl);
        assertTrue(WebPages.fetch(contactUrl, 200).contains("<a href=\"tel:01060000002\">010-60000002</a>"));
        assertTrue(WebPages.follow(page, "tel:01060000002"));
        Intent dial = Shadows.shadowOf(contact).getNextStartedActivity();
        assertEquals("tel:01060000002", dial.getDataString());
    }

    @Test
    public void branchSearchListsTheBranchesOfTheCityChosen() throws Exception {
        HsMainActivity main = AppRun.start();
        SalesDepartmentInfoActivity page = (SalesDepartmentInfoActivity) AppRun.open(main, "1-4-2", null);
        // no branch saved yet: the user turns to 营业部查询, which asks the branches (20027) and their cities (50203)
        ((HsTabView) page.findViewById(R.id.tab_view)).getTabAt(1).performClick();
        assertTrue(AppRun.await(() -> page.citySpinner.getAdapter() != null && page.citySpinner.getAdapter().getCount() == 3, 5000));
        int hangzhou = -1;
        for (int i = 0; i < page.citySpinner.getAdapter().getCount(); i++) {
            hangzhou = "杭州".equals(String.valueOf(page.citySpinner.getAdapter().getItem(i))) ? i : hangzhou;
        }
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // the spinner hands its item view on, as on a device
        page.citySpinner.setSelection(hangzhou);
        assertTrue(AppRun.await(() -> page.departmentList.getAdapter() != null && page.departmentList.getAdapter().getCount() == 1, 3000));
        AppRun.idle(200);
        assertTrue(AppRun.texts(page.departmentList).toString(), AppRun.texts(page.departmentList).contains("杭州营业部"));
    }
}
