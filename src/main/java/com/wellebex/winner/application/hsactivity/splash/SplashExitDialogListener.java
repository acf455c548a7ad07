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
        // -2 is DialogInterface.BUTTON_NEGATIVE and -1 BUTTON_POSITIVE. Any other button only
        // dismisses.
        if (i == -2) {
            activity.finish();
            activity.app.exitApp();
        } else if (i == -1) {
            activity.startLoadingThread();
        }
        activity.dialogShown = false;
    }
}
