/*
 * Runnable whose run calls dismissLoadingDialog on the held activity.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

class LoginActivity$2 implements Runnable {
    final LoginActivity activity;

    LoginActivity$2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.dismissLoadingDialog();
    }
}
