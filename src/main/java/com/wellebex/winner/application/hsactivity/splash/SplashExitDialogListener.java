/*
 * Handles clicks on the splash dialog. Every click dismisses the dialog. The negative button
 * finishes the activity and exits the app, and the positive button starts the loading thread
 * again. Whichever button was pressed, the activity's dialogShown flag is cleared afterwards.
 */
package com.wellebex.winner.application.hsactivity.splash;

import android.content.DialogInterface;

class SplashExitDialogListener implements android.content.DialogInterface.OnClickListener
{
    final SplashActivity activity;

    SplashExitDialogListener(SplashActivity splashactivity)
    {
        activity = splashactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginte, int i)
    {
        dialoginte.dismiss();
        // Any other button only dismisses.
        if (i == DialogInterface.BUTTON_NEGATIVE) {
            activity.finish();
            activity.app.exitApp();
        } else if (i == DialogInterface.BUTTON_POSITIVE) {
            activity.startLoadingThread();
        }
        activity.dialogShown = false;
    }
}
