/*
 * Leaves marking mode on the view's main handler, dropping the marks and the current image before
 * a repaint.
 */
package com.qualerex.cloudroomvideosdk;

class ScreenMarkStoppedRunnable implements Runnable {
    final ScreenShareCallbackImpl owner;

    ScreenMarkStoppedRunnable(ScreenShareCallbackImpl screenShareCallbackImpl) {
        owner = screenShareCallbackImpl;
    }

    @Override
    public void run() {
        owner.view.mMarkStarted = false;
        // With the bitmap null, onDraw paints only black until the next frame arrives.
        owner.view.mScreenBitMap = null;
        owner.view.mAllMarkDatas.clear();
        owner.view.postInvalidate();
    }
}
