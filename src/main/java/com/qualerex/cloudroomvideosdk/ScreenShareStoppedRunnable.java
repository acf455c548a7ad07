/*
 * Marks screen sharing as stopped on the view's main handler and clears the image, so the view
 * repaints as plain black.
 */
package com.qualerex.cloudroomvideosdk;

class ScreenShareStoppedRunnable implements Runnable {
    final ScreenShareCallbackImpl owner;

    ScreenShareStoppedRunnable(ScreenShareCallbackImpl screenShareCallbackImpl) {
        owner = screenShareCallbackImpl;
    }

    @Override
    public void run() {
        owner.view.mScreenShareStarted = false;
        // With no bitmap, onDraw skips both the image and every mark.
        owner.view.mScreenBitMap = null;
        owner.view.postInvalidate();
    }
}
