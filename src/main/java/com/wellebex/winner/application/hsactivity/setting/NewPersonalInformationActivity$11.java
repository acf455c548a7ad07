/*
 * Starts processing only the first element of pendingUris. It logs a timestamp, resolves that URI
 * to a file path through resolveFilePath and hands the path to reprocessImage. A null or empty
 * array only dismisses the progress dialog.
 */
package com.wellebex.winner.application.hsactivity.setting;

import com.wellebex.winner.tools.HsLog;

import java.text.SimpleDateFormat;
import java.util.Date;

class NewPersonalInformationActivity$11 implements Runnable {
    final NewPersonalInformationActivity activity;

    NewPersonalInformationActivity$11(NewPersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(this.activity.pendingUris != null && this.activity.pendingUris.length > 0) {
            String time = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss:SSS").format(new Date());
            HsLog.debug("time开始q：", time);
            this.activity.reprocessImage(this.activity.resolveFilePath(this.activity, this.activity.pendingUris[0]));
        }
        else {
            this.activity.progressDialog.dismiss();
        }
    }
}
