/*
 * Posted by $18 to the UI thread after an unbind succeeds, to show the account row as unbound and
 * set the wealth-service label to its no-specialist text.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.view.View;

class NewPersonalInformationActivity$18$1 implements Runnable {
    final NewPersonalInformationActivity$18 callback;

    NewPersonalInformationActivity$18$1(NewPersonalInformationActivity$18 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The arrow is hidden, the not-bound text shown, and the row disabled.
        this.callback.activity.arrowIcon.setVisibility(View.GONE);
        this.callback.activity.noBindText.setVisibility(View.VISIBLE);
        this.callback.activity.baseInfoLayout.setEnabled(false);
        this.callback.activity.wealthServiceText.setText("无专员或已失效");
    }
}
