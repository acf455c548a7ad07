package com.wellebex.winner.application.hsactivity.home.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.hsactivity.browser.FangZhenHtmlActivity;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.info.activity.FZInfo;
import com.wellebex.winner.application.hsactivity.trade.base.activity.AppUserLoginJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * 网上营业厅's 开户服务 ("2-36-1") leads to the simulated-trading application ("2-36-1-2"), whose page closes it when
 * sent; the home grid's 仿真资讯 ("1-18-4") shows the page of fz_info_url.
 */
@RunWith(RobolectricTestRunner.class)
public class SimulationJobTest {

    @Test
    public void simulatedTradingApplicationAndNews() throws Exception {
        HsMainActivity main = AppRun.start();
        AppUserLoginJobTest.logIn(main, "13800000000", "123456");
        View home = main.getWindow().getDecorView();
        AppRun.tap(home, "网上营业厅");
        Activity hall = AppRun.next(main, 5000);
        WebView entries = WebPages.webViews(hall.getWindow().getDecorView()).get(0);
        WebPages.follow(entries, WebPages.href(WebPages.fetch(WebPages.page(entries), 200), "开户服务"));
        Activity services = AppRun.next(hall, 5000);
        WebView list = WebPages.webViews(services.getWindow().getDecorView()).get(0);
        assertEquals("file:///android_asset/www/hyqh/information/openAccountList.html", WebPages.page(list));

        WebPages.follow(list, "?simulatedTransactionL");
        Activity apply = AppRun.next(services, 5000);
        assertTrue(String.valueOf(apply), apply instanceof SimulatedTransactionLActivity);
        WebView form = WebPages.webViews(apply.getWindow().getDecorView()).get(0);
        assertEquals("file:///android_asset/www/hyqh/information/simulatedTransactionL.html", WebPages.page(form));
        // the page's 提交申请 ends with PhoneNum.Reback()
        WebPages.call(form, "PhoneNum", "Reback");
        assertTrue(apply.isFinishing());

        AppRun.tap(home, "仿真资讯");
        Activity info = AppRun.next(main, 5000);
        assertTrue(String.valueOf(info), info instanceof FZInfo);
        String url = WebPages.page(WebPages.webViews(info.getWindow().getDecorView()).get(0));
        assertEquals("http://127.0.0.1:18080/simulation/info.html?chnl=html5fzzq", url);
        assertTrue(WebPages.fetch(url, 200).contains(">仿真大赛公告</a>"));
    }

    @Test
    public void simulationPageOfAContractFollowsItsLinks() throws Exception {
        HsMainActivity main = AppRun.start();
        AppUserLoginJobTest.logIn(main, "13800000000", "123456");
        // 期货仿真 ("1-90-1", as the home grid opens it) on a contract's page: the code (first parameter, no exchange
        // suffix) is looked up, and the page's links open in it
        Intent intent = new Intent();
        intent.putExtra("key_url", "http://127.0.0.1:18080/simulation/index.html?code=IF2506&prod_name=%E6%B2%AA%E6%B7%B1300");
        intent.putExtra("activity_title_key", "期货仿真");
        Activity page = AppRun.open(main, "1-90-1", intent);
        assertTrue(String.valueOf(page), page instanceof FangZhenHtmlActivity);
        WebView web = WebPages.webViews(page.getWindow().getDecorView()).get(0);
        String url = WebPages.page(web);
        assertEquals(intent.getStringExtra("key_url"), url);
        assertFalse("the web view loads the link", WebPages.follow(web, WebPages.href(WebPages.fetch(url, 200), "仿真交易规则")));
        assertFalse(page.isFinishing());
        // the site's pages read the user's phone number (PhoneNum.getPhone); a page of another site the web view goes on to does not
        assertEquals("13800000000", WebPages.call(web, "PhoneNum", "getPhone"));
        Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, "http://www.example.com/", null);
        assertEquals("", WebPages.call(web, "PhoneNum", "getPhone"));
    }
}
