/*
 * Runnable that gathers device info through DeviceInfoManager using the application context,
 * Base64-encodes it and writes it to runtime config under ctp_app_sys_info.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.HSBase64;
import com.alvoto.ctp.info.DeviceInfoManager;

/**
 * Collects the CTP device info and stores it Base64 encoded.
 */
class LoginActivity$3 implements Runnable {
    final LoginActivity activity;

    LoginActivity$3(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() {
        // Any exception from collecting, encoding or storing is caught and ignored, so
        // ctp_app_sys_info then keeps whatever value it had before.
        try {
            String AppSysInfo = HSBase64.encode(DeviceInfoManager.getCollectInfo(WinnerApplication.getInstance().getApplicationContext()));
            WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("ctp_app_sys_info", AppSysInfo);
        } catch (Exception e) {
        }

    }
}
