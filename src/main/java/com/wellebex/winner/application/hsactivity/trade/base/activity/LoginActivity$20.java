package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.wellebex.winner.R;
import com.wellebex.winner.tools.ForwardUtils;

/**
 * Clickable span that opens the risk terms.
 */
class LoginActivity$20 extends ClickableSpan {
    final LoginActivity activity;

    LoginActivity$20(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    /**
     * A null or empty riskTermUrl opens page "2-7-3" with no intent. Otherwise showRiskDialog handles
     * the click with the clicked view.
     */
    @Override
    public void onClick(View view) {
        if (this.activity.riskTermUrl == null || "".equals(this.activity.riskTermUrl)) {
            ForwardUtils.toActivity((Context) this.activity, "2-7-3", (Intent) null);
        } else {
            this.activity.showRiskDialog(view);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // Only the colour is overridden after super, so the default underline stays.
        ds.setColor(this.activity.getResources().getColor(R.color._4888e6));
    }
}
