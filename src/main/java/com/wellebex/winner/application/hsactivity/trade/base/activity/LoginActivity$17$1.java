/*
 * Click listener nested in LoginActivity$17 that sets the activity's riskTestEnabled and then
 * re-runs onLoginEvent with its pendingEvent.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.view.View;

class LoginActivity$17$1 implements View.OnClickListener {
    final LoginActivity$17 parent;

    LoginActivity$17$1(LoginActivity$17 outer) {
        this.parent = outer;
    }

    @Override
    public void onClick(View v) {
        this.parent.activity.riskTestEnabled = true;
        this.parent.activity.onLoginEvent(this.parent.activity.pendingEvent);
    }
}
