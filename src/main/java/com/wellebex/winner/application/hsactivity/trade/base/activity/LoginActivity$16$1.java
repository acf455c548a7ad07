/*
 * Runnable that requests trade accounts without a completion listener, then goes on with login. It
 * calls handleDefaultLogin when the activity's defaultFlag is set, and otherwise calls
 * handleLoginResult with the outer callback's event.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import com.wellebex.winner.tools.TradeAccountUtils;

class LoginActivity$16$1 implements Runnable {
    final LoginActivity$16 callback;

    LoginActivity$16$1(LoginActivity$16 outerCallback) {
        this.callback = outerCallback;
    }

    @Override
    public void run() {
        TradeAccountUtils.requestAccounts((TradeAccountUtils.ICompletedNotification) null);
        if (this.callback.activity.defaultFlag) {
            this.callback.activity.handleDefaultLogin();
        } else {
            this.callback.activity.handleLoginResult(this.callback.event);
        }
    }
}
