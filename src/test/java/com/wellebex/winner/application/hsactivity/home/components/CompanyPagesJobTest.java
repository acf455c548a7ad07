package com.wellebex.winner.application.hsactivity.home.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.widget.HsTabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * "2-35" shows the company's three local pages, a news item of 公司动态 opens "2-35-1"; 部门简介 ("2-49") loads its
 * setting's page; 营业部查询 ("1-4-2") lists the branches of the city chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyPagesJobTest {

    @Test
    public void companyPagesAndTheNewsItemThePageChose() throws Exception {
        HsMainActivity main = AppRun.start();
        // 全部 groups 走进示例 ("2-35") among its extension apps; it shows in place of the home page
        AppRun.tap(main.getWindow().getDecorView(), "全部");
        assertTrue(AppRun.await(() -> AppRun.texts(main.getWindow().getDecorView()).contains("资讯中心"), 5000));
        AppRun.tap(main.getWindow().getDecorView(), "走进示例");
        ViewPager pager = (ViewPager) UiManager.getInstance().getCurrentView().getView().findViewById(R.id.hs_view_page);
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
        Activity dynamic = AppRun.next(main, 5000);
        assertTrue(dynamic instanceof CompanyDynamicActivity);
        WebView detail = WebPages.webViews(dynamic.getWindow().getDecorView()).get(0);
        assertTrue(WebPages.page(detail).endsWith("trendsSize.html?newContent=2"));
        assertEquals("2", WebPages.call(detail, "PhoneNum", "getNewsid"));
        // another item of the page opens in place; a link to another site is not loaded into the page with its bridges
        WebPages.follow(detail, "trendsSize.html?newContent=3");
        WebPages.follow(detail, "http://127.0.0.1:18080/company/department.html");
        assertTrue(WebPages.page(detail), WebPages.page(detail).endsWith("trendsSize.html?newContent=3"));
    }

    @Test
    public void departmentPageLoadsItsSetting() throws Exception {
        HsMainActivity main = AppRun.start();
        // 资产管理 ("2-40", a cell of the home grid) and its 部门简介 ("2-49") on department_url
        AppRun.tap(main.getWindow().getDecorView(), "资产管理");
        Activity assets = AppRun.next(main, 5000);
        assets.findViewById(R.id.bumenjieshao).performClick();
        Activity department = AppRun.next(assets, 5000);
        String url = WebPages.page(WebPages.webViews(department.getWindow().getDecorView()).get(0));
        assertEquals("http://127.0.0.1:18080/company/department.html", url);
    }

    @Test
    public void branchSearchListsTheBranchesOfTheCityChosen() throws Exception {
        HsMainActivity main = AppRun.start();
        AppRun.tap(main.getWindow().getDecorView(), "营业部"); // the home grid's cell ("1-4-2")
        SalesDepartmentInfoActivity page = (SalesDepartmentInfoActivity) AppRun.next(main, 5000);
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
