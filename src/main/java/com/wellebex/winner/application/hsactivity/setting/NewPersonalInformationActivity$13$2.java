/*
 * Header map for the same query. It is filled at construction with access_token, read from the
 * runtime config entry access_tokrn at the moment the map is built.
 */
package com.wellebex.winner.application.hsactivity.setting;

import com.wellebex.winner.application.base.WinnerApplication;

import java.util.HashMap;

class NewPersonalInformationActivity$13$2 extends HashMap<String, String> {
    final NewPersonalInformationActivity$13 callback;

    NewPersonalInformationActivity$13$2(NewPersonalInformationActivity$13 callback) {
        super();
        this.callback = callback;
        this.put("access_token", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("access_tokrn"));
    }
}
