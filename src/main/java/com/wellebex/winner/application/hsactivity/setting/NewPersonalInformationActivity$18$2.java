/*
 * Second UI step after a successful unbind: it refreshes the risk level first, then shows the bind
 * result dialog with type 1.
 */
package com.wellebex.winner.application.hsactivity.setting;

class NewPersonalInformationActivity$18$2 implements Runnable {
    final NewPersonalInformationActivity$18 callback;

    NewPersonalInformationActivity$18$2(NewPersonalInformationActivity$18 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.refreshRiskLevel();
        this.callback.activity.showBindResultDialog(1);
    }
}
