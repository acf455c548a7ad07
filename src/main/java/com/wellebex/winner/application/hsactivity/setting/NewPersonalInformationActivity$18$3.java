/*
 * UI step for an unbind error that has no usable error_info: it shows the bind result dialog with
 * type 2.
 */
package com.wellebex.winner.application.hsactivity.setting;

class NewPersonalInformationActivity$18$3 implements Runnable {
    final NewPersonalInformationActivity$18 callback;

    NewPersonalInformationActivity$18$3(NewPersonalInformationActivity$18 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.showBindResultDialog(2);
    }
}
