package com.wellebex.winner.application.hsactivity.info.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.UserInfoView.MyUserInfoYA;
import com.wellebex.winner.application.hsactivity.browser.HtmlActivity;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.myinfo.TotalAssetJobTest;
import com.wellebex.winner.application.hsactivity.trade.base.activity.AppUserLoginJobTest;
import com.wellebex.winner.application.hsactivity.trade.futures.TradeSessions;
import com.wellebex.winner.model.RequestModel.QuestionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Return visit ("2-70"): the bound customer is found at the counter by ID, checks the phone by SMS and gets the return-visit page. */
@RunWith(RobolectricTestRunner.class)
public class BackVisitJobTest {

    /**
     * The bound customer's trade login (我 -> 期货交易), the 总资产 page (1-50-1-1, 个人中心's row) reads the bindings, then
     * 首页's 问卷回访 ("2-70": with the login's corp_valid_flag the grid asks the risk server, then opens the page).
     */
    static BackVisitActivity open(HsMainActivity main) throws Exception {
        TradeSessions.login(main, "80001234");
        TotalAssetJobTest.open(main);
        assertTrue(AppRun.await(() -> MyUserInfoYA.bindAccountList != null && !MyUserInfoYA.bindAccountList.isEmpty(), 10000));
        AppRun.tap(main.findViewById(R.id.main_down_layout), "首页");
        AppRun.tap(main.getWindow().getDecorView(), "问卷回访");
        Activity next = AppRun.next(main, 10000);
        assertTrue(String.valueOf(next), next instanceof BackVisitActivity);
        BackVisitActivity page = (BackVisitActivity) next;
        // the counter (840014) finds the customer by ID and name and gives the reserved phone
        assertTrue(AppRun.await(() -> "13800000000".equals(page.tv_phone.getText().toString()), 10000));
        AppUserLoginJobTest.click(page, "获取验证码");
        assertTrue(AppRun.await(() -> page.codesend, 10000)); // 710001 at the counter, the code from the SMS platform
        return page;
    }

    @Test
    public void smsCheckOpensTheReturnVisitPage() throws Exception {
        BackVisitActivity page = open(AppRun.start());
        ((EditText) page.findViewById(R.id.edit_safetyx)).setText(AppRun.http().lastSmsCode("13800000000"));
        AppUserLoginJobTest.click(page, "提交");
        Activity visit = AppRun.follow(page, HtmlActivity.class, 10000);
        String url = visit.getIntent().getStringExtra("key_url");
        assertTrue(url, url.startsWith(WinnerApplication.getInstance().getParamConfig().getValue("yalc_return_visit_address") + "?sign="));
        // the page it loads is the stand-in's return visit of the customer whom the sign names
        String visitPage = WebPages.fetch(WebPages.page(WebPages.webViews(visit.getWindow().getDecorView()).get(0)), 200);
        assertTrue(visitPage, visitPage.contains("资金账号 80001234") && visitPage.contains("138****0000"));
        assertEquals("80001234", QuestionModel.fundAccount);
        assertTrue(page.isFinishing());
    }

    @Test
    public void accountGoesOnlyToPagesOfTheStartHost() throws Exception {
        BackVisitActivity page = open(AppRun.start());
        ((EditText) page.findViewById(R.id.edit_safetyx)).setText(AppRun.http().lastSmsCode("13800000000"));
        AppUserLoginJobTest.click(page, "提交");
        WebView web = WebPages.webViews(AppRun.follow(page, HtmlActivity.class, 10000).getWindow().getDecorView()).get(0);
        assertTrue(!"".equals(WebPages.call(web, "WinnerJavascriptBridge", "getFundAccount")));
        assertTrue(!"".equals(WebPages.call(web, "WinnerJavascriptBridge", "getFundPassword")));
        assertEquals("13800000000", WebPages.call(web, "PhoneNum", "getPhone"));
        // the web view goes on to a page of another site (a followed link or a redirect)
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://www.example.com/", null);
        assertEquals("", WebPages.call(web, "WinnerJavascriptBridge", "getFundAccount"));
        assertEquals("", WebPages.call(web, "WinnerJavascriptBridge", "getFundPassword"));
        assertEquals(null, WebPages.call(web, "PhoneNum", "getPhone"));
    }

    @Test
    public void wrongCodeKeepsThePage() throws Exception {
        BackVisitActivity page = open(AppRun.start());
        ((EditText) page.findViewById(R.id.edit_safetyx)).setText("000000".equals(AppRun.http().lastSmsCode("13800000000")) ? "111111" : "000000");
        AppUserLoginJobTest.click(page, "提交");
        assertTrue(AppRun.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(!page.isFinishing());
    }
}
