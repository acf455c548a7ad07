/*
 * Displays a prebuilt alert dialog when run, so that showing a dialog can be posted to a handler
 * and done later on the thread that runs it.
 */
package com.wellebex.winner.application.hsactivity.splash;

class SplashDialogShower implements Runnable
{
    final SplashActivity activity;
    final android.app.AlertDialog.Builder builder;

    SplashDialogShower(SplashActivity activity, android.app.AlertDialog.Builder builder)
    {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void run()
    {
        builder.show();
    }
}
