package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

class LoginActivity$23 implements View.OnClickListener {
    final LoginActivity activity;
    final Bundle bundle;
    final Intent intent;

    LoginActivity$23(LoginActivity activity, Bundle bundle, Intent intent) {
        this.activity = activity;
        this.bundle = bundle;
        this.intent = intent;
    }

    /**
     * openYaAccount is set to false and copied into "openaccount" before putExtras, so the flag
     * must be set first. getModuleType must not return null. Forwarding goes to "2-16" with this
     * intent, and the dialog closes afterwards.
     */
    @Override
    public void onClick(View v) {
        this.activity.openYaAccount = false;
        // putExtras copies the bundle into the intent now, so later bundle changes do not reach
        // it.
        this.bundle.putBoolean("openaccount", this.activity.openYaAccount);
        this.intent.putExtras(this.bundle);
        String url = null;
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
        this.activity.customAlertDialog.dismiss();
    }
}
