package com.wellebex.winner.application.hsactivity.trade.futures;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.trade.base.activity.TradeLoginJobTest;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.base.items.ImageAffix;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Job-test steps shared by the bank, bill, margin, condition-order and exercise tests: trade login and dialog texts. */
public final class TradeSessions {

    private TradeSessions() {
    }

    /**
     * Logs in on the trade login page ("1-21-1") as the user does, then opens the page of an activity id from the main
     * screen as its menus and shortcuts do once a trade session exists (ForwardUtils), and returns that page.
     */
    public static Activity login(HsMainActivity main, String account, String activityId, Intent extras, Class<?> page)
            throws Exception {
        Activity login = AppRun.open(main, "1-21-1", null);
        ((EditText) login.findViewById(R.id.accountedit)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        // the user types the code the picture shows and accepts the risk terms
        ((EditText) login.findViewById(R.id.safety_password)).setText(((ImageAffix) login.findViewById(R.id.captcha_view)).getVertyStr());
        ((CheckBox) login.findViewById(R.id.confirm_risk)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        if (!TradeLoginJobTest.closes(login)) {
            throw new AssertionError("login stayed open " + dialogTexts());
        }
        AppRun.idle(300);
        Activity next = AppRun.open(main, activityId, extras);
        if (!page.isInstance(next)) {
            throw new AssertionError(activityId + " opened " + next);
        }
        return next;
    }

    /** The texts of the latest dialog the app showed (its shown text views), or an empty list. */
    public static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<String>();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            collect(d.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** The texts of the rows a list's adapter gives (what the list shows, laid out or not). */
    public static List<String> rowTexts(ListView list) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), texts);
        }
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
