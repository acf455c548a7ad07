package com.wellebex.winner.application.hsactivity.trade.futures;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.base.items.ImageAffix;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Job-test steps shared by the bank, bill, margin, condition-order and exercise tests: trade login and dialog texts. */
public final class TradeSessions {

    private TradeSessions() {
    }

    /** Logs in on the trade login page ("1-21-1") as the user does and follows the app to the page it opens next. */
    public static Activity login(HsMainActivity main, String account, String nextActivityId, Intent extras, Class<?> until)
            throws Exception {
        Intent intent = extras == null ? new Intent() : extras;
        intent.putExtra("next_activity_id", nextActivityId);
        Activity login = AppRun.open(main, "1-21-1", intent);
        ((EditText) login.findViewById(R.id.accountedit)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        View captcha = login.findViewById(R.id.captcha_view);
        if (captcha instanceof ImageAffix) { // the user types the code the picture shows
            ((EditText) login.findViewById(R.id.safety_password)).setText(((ImageAffix) captcha).getVertyStr());
        }
        CheckBox risk = (CheckBox) login.findViewById(R.id.confirm_risk);
        if (risk != null && !risk.isChecked()) {
            risk.performClick();
        }
        login.findViewById(R.id.login_btn).performClick();
        Activity next = AppRun.follow(login, until, 20000);
        if (!until.isInstance(next)) {
            throw new AssertionError("login stopped at " + next.getClass().getSimpleName() + " " + dialogTexts());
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
