/*
 * Robolectric job tests of the customer-service chat and of the home grid's service entry. ask
 * starts the app, opens 我的客服 through TotalAssetJobTest.open, checks the greeting, types the
 * question into the window's first EditText and taps 发送. Each test then polls the window's texts
 * for a reply: a direct answer, a numbered choice that gives an answer once clicked, or the
 * fallback for an unknown question.
 */
package com.wellebex.winner.application.hsactivity.customerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.hsactivity.browser.HtmlActivity;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.myinfo.TotalAssetJobTest;
import com.wellebex.winner.application.hsactivity.trade.base.activity.AppUserLoginJobTest;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Online customer service ("1-38", 我的客服 of the bottom bar's 个人中心 tab) answers a question from the operation centre's Q&amp;A store. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceJobTest {

    /**
     * Starts a fresh app on every call, so each chat begins from the greeting.
     */
    private static OnlineCustomerService ask(String question) throws Exception {
        HsMainActivity main = AppRun.start();
        OnlineCustomerService chat = (OnlineCustomerService) TotalAssetJobTest.open(main, "我的客服");
        assertTrue(AppRun.texts(chat.getWindow().getDecorView()).contains("您好，请问有什么可以帮您？"));
        ((EditText) find(chat.getWindow().getDecorView())).setText(question);
        AppUserLoginJobTest.click(chat, "发送");
        return chat;
    }

    /**
     * Unlike FuturesTradePage.find, this ignores visibility and text: any EditText matches, shown
     * or not.
     */
    private static View find(View v) {
        if (v instanceof EditText) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i));
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void homeGridOpensTheServicePage() throws Exception {
        HsMainActivity main = AppRun.start();
        // the home grid's 在线客服 ("2-60") on online_customer_service_url
        AppRun.tap(main.getWindow().getDecorView(), "在线客服");
        Activity online = AppRun.next(main, 5000);
        assertTrue(String.valueOf(online), online instanceof HtmlActivity);
        // The HtmlActivity's first web view must be on the service page's URL.
        assertEquals("http://127.0.0.1:18080/kefu/index.html", WebPages.page(WebPages.webViews(online.getWindow().getDecorView()).get(0)));
    }

    @Test
    public void questionIsAnsweredFromQaStore() throws Exception {
        OnlineCustomerService chat = ask("如何开户");
        // Replies arrive asynchronously, so the test polls up to 5 s for a text that starts with
        // the expected answer.
        assertTrue(AppRun.await(() -> AppRun.texts(chat.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.startsWith("下载应用后进入“开户”")), 5000));
    }

    @Test
    public void severalAnswersAreOfferedToChoose() throws Exception {
        OnlineCustomerService chat = ask("交易时间");
        assertTrue(AppRun.await(() -> AppRun.texts(chat.getWindow().getDecorView()).contains("1.交易时间"), 5000));
        ArrayList<View> options = new ArrayList<View>();
        // FIND_VIEWS_WITH_TEXT collects the views whose text contains the caption, ignoring case,
        // and the first one is clicked.
        chat.getWindow().getDecorView().findViewsWithText(options, "1.交易时间", View.FIND_VIEWS_WITH_TEXT);
        options.get(0).performClick();
        assertTrue(AppRun.await(() -> AppRun.texts(chat.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.startsWith("日盘 9:00-11:30")), 5000));
    }

    @Test
    public void unknownQuestionGivesServiceHotline() throws Exception {
        OnlineCustomerService chat = ask("量子纠缠");
        // A question that matches nothing must give the fallback reply.
        assertTrue(AppRun.await(() -> AppRun.texts(chat.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.startsWith("哎呀呀，这个话题好深奥")), 5000));
    }
}
