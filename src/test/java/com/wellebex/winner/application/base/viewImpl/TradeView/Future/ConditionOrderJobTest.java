package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.futures.TradeSessions;
import com.wellebex.winner.tools.Tool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

/**
 * Job D29: the condition-order ("2-8-16") and stop-profit/loss ("2-8-17") pages load the H5 order page of the contract;
 * once it has loaded, the app hands it the session and the server's time by appCallBack.
 */
@RunWith(RobolectricTestRunner.class)
public class ConditionOrderJobTest {

    private ShadowWebView open(HsMainActivity main, String activityId, String title, String url) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("URL", url);
        ConditionOrderQueryActivity page = (ConditionOrderQueryActivity) TradeSessions.login(main, "80001234",
                activityId, intent, ConditionOrderQueryActivity.class);
        ShadowWebView web = Shadows.shadowOf(page.webView);
        assertEquals(url, web.getLastLoadedUrl());
        web.getWebViewClient().onPageFinished(page.webView, url); // the web engine has loaded the order page
        assertTrue(AppRun.await(() -> web.getLastLoadedUrl().startsWith("javascript:appCallBack("), 10000));
        return web;
    }

    @Test
    public void conditionOrderPageGetsSessionAndTime() throws Exception {
        HsMainActivity main = AppRun.start();
        long before = System.currentTimeMillis();
        String url = Tool.getConditionOrderUrl("m2505");
        assertEquals("http://127.0.0.1:18080/ifutures-h5/h5/order/condition.html?contract_code=m2505", url);
        ShadowWebView web = open(main, "2-8-16", "条件单", url);
        String call = web.getLastLoadedUrl();
        JSONObject params = JSONObject.parseObject(call.substring(call.indexOf('(') + 1, call.lastIndexOf(')')));
        assertEquals("80001234", params.getString("mobile_code"));
        assertTrue(params.getString("account_content").length() > 0);
        assertTrue(Long.parseLong(params.getString("timeStamp")) >= before);
    }

    @Test
    public void stopProfitLossPageOfALongPosition() throws Exception {
        HsMainActivity main = AppRun.start();
        String url = Tool.getStopProfitLossUrl("m2505", "1");
        assertTrue(url.endsWith("/order/stop.html?contract_code=m2505&entrust_bs=1"));
        assertTrue(open(main, "2-8-17", "止盈止损", url).getLastLoadedUrl().contains("\"mobile_code\":\"80001234\""));
    }
}
