/*
 * Check-change listener that saves the checkbox state into param config under
 * trade_login_show_security_info, as the string "true" or "false".
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.widget.CompoundButton;

import com.wellebex.winner.application.base.WinnerApplication;

/**
 * Stores whether the security info is shown on the trade login page.
 */
class LoginActivity$19 implements CompoundButton.OnCheckedChangeListener {
    /**
     * Held only to tie the listener to its activity; the stored value goes to the application-wide
     * param config.
     */
    final LoginActivity activity;

    LoginActivity$19(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            WinnerApplication.getInstance().getParamConfig().setValue("trade_login_show_security_info", "true");
        } else {
            WinnerApplication.getInstance().getParamConfig().setValue("trade_login_show_security_info", "false");
        }
    }
}
