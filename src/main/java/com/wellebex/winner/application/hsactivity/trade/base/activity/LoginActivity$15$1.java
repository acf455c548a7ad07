/*
 * Runnable that re-runs onLoginEvent with the activity's pendingEvent; LoginActivity$15 posts it
 * to verifyHandler when the HTTP response is not successful.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

class LoginActivity$15$1 implements Runnable {
    final LoginActivity$15 callback;

    LoginActivity$15$1(LoginActivity$15 outerCallback) {
        this.callback = outerCallback;
    }

    @Override
    public void run() {
        this.callback.activity.onLoginEvent(this.callback.activity.pendingEvent);
    }
}
