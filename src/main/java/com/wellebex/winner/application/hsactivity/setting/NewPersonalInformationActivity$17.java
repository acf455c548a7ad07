/*
 * Reads the stored user_head_image URL when it runs and passes it, unchecked, to the activity's
 * loadImageFromUrl.
 */
package com.wellebex.winner.application.hsactivity.setting;

import com.wellebex.winner.application.base.WinnerApplication;

class NewPersonalInformationActivity$17 implements Runnable {
    final NewPersonalInformationActivity activity;

    NewPersonalInformationActivity$17(NewPersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String imageUrl = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_head_image");
        this.activity.loadImageFromUrl(imageUrl);
    }
}
