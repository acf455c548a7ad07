/*
 * Marks screen sharing as started on the view's main handler and clears the old image, so black
 * shows until a new frame arrives.
 */
package com.qualerex.cloudroomvideosdk;

class ScreenShareStartedRunnable implements Runnable {
    final ScreenShareCallbackImpl owner;

    ScreenShareStartedRunnable(ScreenShareCallbackImpl screenShareCallbackImpl) {
        owner = screenShareCallbackImpl;
    }

    @Override
    public void run() {
        owner.view.mScreenShareStarted = true;
        // Clearing the image also means the next setScreenImage counts as a size change and
        // recomputes mShowRect.
        owner.view.mScreenBitMap = null;
        owner.view.postInvalidate();
    }
}
