/*
 * Click listener that checks riskConfirmCheck and then hides the shared FutureTradeDialog, so
 * accepting the risk dialog leaves the confirmation box ticked.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.view.View;

import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;

class LoginActivity$21 implements View.OnClickListener {
    final LoginActivity activity;

    LoginActivity$21(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.riskConfirmCheck.setChecked(true);
        FutureTradeDialog.getInstance().hide();
    }
}
