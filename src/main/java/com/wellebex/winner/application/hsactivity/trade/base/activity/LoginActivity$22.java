/*
 * Click listener that hides the shared FutureTradeDialog and then unchecks riskConfirmCheck, so
 * declining the risk dialog leaves the confirmation box cleared.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.view.View;

import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;

class LoginActivity$22 implements View.OnClickListener {
    final LoginActivity activity;

    LoginActivity$22(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        FutureTradeDialog.getInstance().hide();
        this.activity.riskConfirmCheck.setChecked(false);
    }
}
