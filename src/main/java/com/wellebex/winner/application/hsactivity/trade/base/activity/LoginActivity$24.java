/*
 * Click listener for the open-account dialog that sets openYaAccount to true, passes it on as the
 * "openaccount" extra and forwards to page "2-16". The bundle and intent are supplied at
 * construction and changed here: the flag is put into the bundle, and the bundle's extras are then
 * copied into the intent. putExtras must therefore follow putBoolean, or the intent would lack the
 * flag.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

class LoginActivity$24 implements View.OnClickListener {
    final LoginActivity activity;
    final Bundle bundle;
    final Intent intent;

    LoginActivity$24(LoginActivity activity, Bundle bundle, Intent intent) {
        this.activity = activity;
        this.bundle = bundle;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        // This is the same flow as the other open-account listener, but openYaAccount is true,
        // so "openaccount" is true. The flag stays set on the activity after the dialog closes.
        this.activity.openYaAccount = true;
        this.bundle.putBoolean("openaccount", this.activity.openYaAccount);
        this.intent.putExtras(this.bundle);
        String url = null;
        // getAppType is called with equals on its result, so it must not return null.
        if (WinnerApplication.getInstance().getRequirmentConfig().getAppType().equals("trade")) {
            url = WinnerApplication.getInstance().getParamConfig().getValue("trade_open_account_url_third");
        } else {
            url = WinnerApplication.getInstance().getParamConfig().getValue("trade_open_account_url_normal");
        }
        if (Tool.isEmpty((CharSequence) url)) {
            ForwardUtils.toActivity(this.activity, "2-16", this.intent);
        } else {
            ForwardUtils.toActivity(this.activity, "2-16", this.intent);
        }
        // The dialog is dismissed only after forwarding, so customAlertDialog must be assigned
        // before this click arrives.
        this.activity.customAlertDialog.dismiss();
    }
}
