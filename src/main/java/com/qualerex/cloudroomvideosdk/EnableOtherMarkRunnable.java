/*
 * Carries one on/off value onto the view's main handler and applies it through setMarkEnable,
 * which also installs or removes the touch listener.
 */
package com.qualerex.cloudroomvideosdk;

class EnableOtherMarkRunnable implements Runnable {
    final ScreenShareCallbackImpl owner;
    private final boolean enable;

    EnableOtherMarkRunnable(ScreenShareCallbackImpl screenShareCallbackImpl, boolean enable) {
        owner = screenShareCallbackImpl;
        this.enable = enable;
    }

    @Override
    public void run() {
        owner.view.setMarkEnable(enable);
    }
}
