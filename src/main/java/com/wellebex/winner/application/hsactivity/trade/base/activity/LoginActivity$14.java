/*
 * Click handler that dismisses the shared FutureTradeDialog, asks UiManager to change to the view
 * keyed "1-4" with no extra data, and then finishes the LoginActivity it was built with.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.view.View;

import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;

class LoginActivity$14 implements View.OnClickListener {
    final LoginActivity activity;

    LoginActivity$14(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        FutureTradeDialog.getInstance().dismiss();
        UiManager.getInstance().changeView("1-4", null);
        this.activity.finish();
    }
}
