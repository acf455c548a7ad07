/*
 * Holds static steps the trade job tests share. loginPage brings the main screen to the trade
 * login page, binding the futures customer first when the 我 page lacks the 期货交易 row. login then
 * goes through that page and returns whatever screen the app shows next. dialogTexts and rowTexts
 * flatten a dialog's or a list adapter's views into their visible, non-empty texts through the
 * recursive collect, and tests search these lists for the messages they expect.
 */
package com.wellebex.winner.application.hsactivity.trade.futures;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.register.BindingActivity;
import com.wellebex.winner.application.hsactivity.register.BindingJobTest;
import com.wellebex.winner.application.hsactivity.trade.base.activity.AppUserLoginJobTest;
import com.wellebex.winner.application.hsactivity.trade.base.activity.LoginActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.TradeLoginJobTest;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Job-test steps shared by the trade tests: trade login through the app's controls and dialog texts. */
public final class TradeSessions {

    /**
     * Only static methods; never instantiated.
     */
    private TradeSessions() {
    }

    /**
     * Opens the trade login page ("1-21-1") as the user does: the app user logs in, the bottom bar's 我 tab shows the
     * 期货交易 row once the futures customer is bound (else its 绑定 row binds it first), and 期货交易 opens the page.
     */
    public static Activity loginPage(HsMainActivity main) throws Exception {
        AppUserLoginJobTest.logIn(main, "13800000000", "123456");
        // mine returns every text on screen once the 我 page shows either row, so a missing 期货交易
        // means the 绑定 row is there.
        if (!mine(main).contains("期货交易")) {
            AppRun.tap(main.getWindow().getDecorView(), "绑定");
            BindingActivity bind = BindingJobTest.fill((BindingActivity) AppRun.next(main, 5000), "110101199001011237", "123456");
            // bound now; or the user centre holds the binding already (the app's data is new) and refuses it again
            AppRun.await(() -> FutureTradeDialog.getInstance().isShowing() && AppRun.texts(FutureTradeDialog.getInstance().getContentView())
                    .contains("恭喜您，绑定成功！") || "请求失败".equals(ShadowToast.getTextOfLatestToast()), 15000);
            // The wait above ignores its result, so the dialog's state picks the branch: a showing
            // success dialog is acknowledged, otherwise the binding page is closed with back.
            if (FutureTradeDialog.getInstance().isShowing()) {
                FutureTradeDialog.getInstance().getPrimaryButton().performClick();
            } else {
                bind.onBackPressed();
            }
            AppRun.tap(main.findViewById(R.id.main_down_layout), "首页");
            // After leaving for 首页, mine taps 我 again and the row must now be present; the failure
            // message lists all screen texts.
            if (!mine(main).contains("期货交易")) {
                throw new AssertionError("我 shows " + AppRun.texts(main.getWindow().getDecorView()));
            }
        }
        AppRun.tap(main.getWindow().getDecorView(), "期货交易");
        // AppRun.next waits up to 5 s for the activity the main screen started, and the check
        // below requires the login page.
        Activity login = AppRun.next(main, 5000);
        if (!(login instanceof LoginActivity)) {
            throw new AssertionError("期货交易 opened " + login);
        }
        return login;
    }

    /** Taps the bottom bar's 我 tab and returns what the page shows once its rows are set. */
    private static List<String> mine(HsMainActivity main) throws Exception {
        AppRun.idle(600); // the app drops a second jump to the same page within 500 ms
        AppRun.tap(main.findViewById(R.id.main_down_layout), "我");
        // The wait ends when either row appears or after 10 s. Its result is ignored; callers
        // decide from the returned texts.
        AppRun.await(() -> !Collections.disjoint(AppRun.texts(main.getWindow().getDecorView()), Arrays.asList("期货交易", "绑定")), 10000);
        return AppRun.texts(main.getWindow().getDecorView());
    }

    /**
     * Logs the account in from the main screen as the user does (loginPage, then account, password, the captcha the
     * page shows, the risk terms and 登录; a settlement bill is confirmed) and returns the screen the app shows then:
     * the main screen, which takes the login's intent as a new one and shows the futures trade page.
     */
    public static Activity login(HsMainActivity main, String account) throws Exception {
        Activity login = loginPage(main);
        TradeLoginJobTest.logIn(login, account, "123456");
        // closes reports whether the login page finished; if it did not, the failure message
        // carries the dialog texts explaining why.
        if (!TradeLoginJobTest.closes(login)) {
            throw new AssertionError("login stayed open " + dialogTexts());
        }
        // peek leaves the intent queued, so backOnMain can still take it with
        // getNextStartedActivity.
        Intent next = Shadows.shadowOf(login).peekNextStartedActivity();
        // There are three outcomes. If nothing was started, main is returned as it is. If another
        // activity was started, the method waits for it and returns it. If the main screen was
        // started again, the intent is delivered to it below.
        if (next == null || !main.getClass().getName().equals(next.getComponent().getClassName())) {
            return next == null ? main : AppRun.next(login, 5000);
        }
        backOnMain(main, login);
        // Gives the trade page the main screen now shows a moment to settle before callers use it.
        AppRun.idle(300);
        return main;
    }

    /**
     * The login page closed over the main screen and started it (singleTask): the phone hands the main screen that
     * intent and resumes it, and it is the app's context again.
     */
    public static void backOnMain(HsMainActivity main, Activity login) {
        // getNextStartedActivity removes the intent from the queue. onNewIntent runs before
        // onResume, the order the platform uses for a singleTask activity that is brought back.
        ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(main, Shadows.shadowOf(login).getNextStartedActivity());
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
    }

    /** The texts of the latest dialog the app showed (its shown text views), or an empty list. */
    public static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<String>();
        // A dismissed dialog can still be Robolectric's latest, so the isShowing check keeps an
        // old message from matching a new wait.
        if (d != null && d.isShowing() && d.getWindow() != null) {
            collect(d.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** The texts of the rows a list's adapter gives (what the list shows, laid out or not). */
    public static List<String> rowTexts(ListView list) {
        List<String> texts = new ArrayList<String>();
        // A null adapter yields an empty list; the adapter and its count are reread on every step.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds each row afresh, so rows not on screen are
            // included.
            collect(list.getAdapter().getView(i, null, list), texts);
        }
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        // Depth-first walk: a view's own text is added before its children's, in child order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
