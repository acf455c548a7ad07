/*
 * Parameter map for the head-image query in $13. It is filled at construction with client_id, read
 * from the runtime config entry client_id2. The capacity argument goes straight to HashMap.
 */
package com.wellebex.winner.application.hsactivity.setting;

import com.wellebex.winner.application.base.WinnerApplication;

import java.util.HashMap;

class NewPersonalInformationActivity$13$1 extends HashMap<String, String> {
    final NewPersonalInformationActivity$13 callback;

    NewPersonalInformationActivity$13$1(NewPersonalInformationActivity$13 callback, int capacity) {
        super(capacity);
        this.callback = callback;
        this.put("client_id", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2"));
    }
}
