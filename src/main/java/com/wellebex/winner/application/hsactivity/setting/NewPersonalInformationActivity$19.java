/*
 * Click listener that only dismisses the activity's resultDialog.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.view.View;

class NewPersonalInformationActivity$19 implements android.view.View.OnClickListener {
    final NewPersonalInformationActivity activity;

    NewPersonalInformationActivity$19(NewPersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.resultDialog.dismiss();
    }
}
