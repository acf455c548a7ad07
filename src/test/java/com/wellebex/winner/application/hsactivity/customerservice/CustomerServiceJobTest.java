package com.wellebex.winner.application.hsactivity.customerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.AppUserLoginJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job K55: online customer service ("1-38") answers a question from the operation centre's Q&amp;A store. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceJobTest {

    private static OnlineCustomerService ask(String question) throws Exception {
        HsMainActivity main = AppRun.start();
        OnlineCustomerService chat = (OnlineCustomerService) AppRun.open(main, "1-38", null);
        assertTrue(AppRun.texts(chat.getWindow().getDecorView()).contains("您好，请问有什么可以帮您？"));
        ((EditText) find(chat.getWindow().getDecorView())).setText(question);
        AppUserLoginJobTest.click(chat, "发送");
        return chat;
    }

    private static android.view.View find(android.view.View v) {
        if (v instanceof EditText) {
            return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i));
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void kefuPageShowsTheServicePage() throws Exception {
        HsMainActivity main = AppRun.start();
        android.app.Activity kefu = AppRun.open(main, "2-20", null);
        assertTrue(kefu instanceof YaKefuActivity);
        String url = WebPages.page(WebPages.webViews(kefu.getWindow().getDecorView()).get(0));
        assertEquals(AppRun.http().settings().get("online_customer_service_url"), url);
        try (java.util.Scanner page = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            String html = page.useDelimiter("\\A").next();
            assertTrue(html, html.contains("交易时间") && html.contains("日盘 9:00-11:30"));
        }
        // the home grid's 在线客服 ("2-60") opens the same page
        AppRun.idle(600);
        new com.wellebex.winner.application.hsactivity.home.components.NinecaseWidget(main, null).openFunction("2-60", "在线客服");
        android.app.Activity online = AppRun.next(main, 5000);
        assertEquals(url, WebPages.page(WebPages.webViews(online.getWindow().getDecorView()).get(0)));
    }

    @Test
    public void questionIsAnsweredFromQaStore() throws Exception {
        OnlineCustomerService chat = ask("如何开户");
        assertTrue(AppRun.await(() -> AppRun.texts(chat.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.startsWith("下载应用后进入“开户”")), 5000));
    }

    @Test
    public void severalAnswersAreOfferedToChoose() throws Exception {
        OnlineCustomerService chat = ask("交易时间");
        assertTrue(AppRun.await(() -> AppRun.texts(chat.getWindow().getDecorView()).contains("1.交易时间"), 5000));
        java.util.ArrayList<android.view.View> options = new java.util.ArrayList<android.view.View>();
        chat.getWindow().getDecorView().findViewsWithText(options, "1.交易时间", android.view.View.FIND_VIEWS_WITH_TEXT);
        options.get(0).performClick();
        assertTrue(AppRun.await(() -> AppRun.texts(chat.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.startsWith("日盘 9:00-11:30")), 5000));
    }

    @Test
    public void unknownQuestionGivesServiceHotline() throws Exception {
        OnlineCustomerService chat = ask("量子纠缠");
        assertTrue(AppRun.await(() -> AppRun.texts(chat.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.startsWith("哎呀呀，这个话题好深奥")), 5000));
    }
}
