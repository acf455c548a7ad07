/*
 * Opens the stop-profit/loss H5 page from a freshly filled short position and checks both the URL
 * it loads and the appCallBack the app sends once the page has loaded. The test logs in, sells
 * rb2505 short, waits for the position row, taps the row to show its menu, and taps 止盈止损 to start
 * ConditionOrderQueryActivity. The shadow WebView only records URLs, so the test calls the
 * client's onPageFinished itself and then reads the javascript: URL the app loads next.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import static com.wellebex.winner.application.base.viewImpl.TradeView.Future.FuturesTradePage.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * A position's 止盈止损 ("2-8-17") loads the H5 stop-profit/loss page of its contract and side; once it has loaded,
 * the app hands it the session and the server's time by appCallBack. (The condition-order page "2-8-16" has no control:
 * the positions' 条件单 listener is bound to no button, the contract detail's bottom menu sits in StockDetailActivity,
 * which no page opens, and HsMainActivity.handleTradeShortcut(1) runs only on a flag nothing sets.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1500dp")
public class ConditionOrderJobTest {

    @Test
    public void stopProfitLossPageOfAShortPosition() throws Exception {
        // This is taken before login, so the final check proves the timestamp handed to the page
        // is no earlier than the start of the test.
        long before = System.currentTimeMillis();
        View page = FuturesTradePage.login().getView();
        // a short of rb2505 below the market: it fills at once
        ((EditText) find(page, "合约代码")).setText("rb2505");
        ((EditText) find(page, "委托价格")).setText("3400");
        ((EditText) find(page, "委托手数")).setText("1");
        ShadowToast.reset();
        find(page, "卖空").performClick();
        assertTrue(AppRun.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("委托已提交"), 10000));
        // Gives the page its delayed refresh after the order, so the positions list can show the
        // new short.
        FuturesTradePage.later(1500);
        ListView positions = page.findViewById(android.R.id.list);
        assertTrue(AppRun.await(() -> FuturesTradePage.row(positions, "rb2505") != null, 10000));
        // Tapping the row opens its menu, and 止盈止损 is only findable after that.
        AppRun.tapRow(positions, "rb2505");
        assertTrue(AppRun.await(() -> find(positions, "止盈止损") != null, 5000));
        AppRun.tap(positions, "止盈止损");
        ConditionOrderQueryActivity stop = (ConditionOrderQueryActivity) AppRun.next((Activity) page.getContext(), 5000);
        ShadowWebView web = Shadows.shadowOf(stop.webView);
        // entrust_bs=2 is what the short side of rb2505 puts in the query.
        String url = "http://127.0.0.1:18080/ifutures-h5/h5/order/stop.html?contract_code=rb2505&entrust_bs=2";
        assertEquals(url, web.getLastLoadedUrl());
        web.getWebViewClient().onPageFinished(stop.webView, url); // the web engine has loaded the order page
        // The app's callback is itself a loaded URL, so the test polls until the last loaded URL
        // turns into a javascript: call.
        assertTrue(AppRun.await(() -> web.getLastLoadedUrl().startsWith("javascript:appCallBack("), 10000));
        String call = web.getLastLoadedUrl();
        // The argument between the first '(' and the last ')' is parsed as JSON. lastIndexOf keeps
        // any parentheses inside the JSON in the argument.
        JSONObject params = JSONObject.parseObject(call.substring(call.indexOf('(') + 1, call.lastIndexOf(')')));
        assertEquals(FuturesTradePage.ACCOUNT, params.getString("mobile_code"));
        assertTrue(params.getString("account_content").length() > 0);
        assertTrue(Long.parseLong(params.getString("timeStamp")) >= before);
    }
}
