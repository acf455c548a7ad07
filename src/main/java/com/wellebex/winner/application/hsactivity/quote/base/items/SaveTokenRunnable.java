/*
 * Runs requestAccessToken(1) off the UI thread, so the token reply goes on to save or update the
 * alert.
 */
package com.wellebex.winner.application.hsactivity.quote.base.items;

class SaveTokenRunnable implements Runnable {

    final FutureWarningWindow window;

    SaveTokenRunnable(FutureWarningWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        window.requestAccessToken(1);
    }
}
