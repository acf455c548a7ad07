/*
 * Click listener that dismisses the activity's alertDialog; that field must already be assigned
 * when the click arrives.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.view.View;

class LoginActivity$6 implements View.OnClickListener {
    final LoginActivity activity;

    LoginActivity$6(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.alertDialog.dismiss();
    }
}
