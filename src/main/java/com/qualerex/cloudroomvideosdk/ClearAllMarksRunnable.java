/*
 * Runs on the view's main handler to drop every stored mark and repaint, so only the shared image
 * remains.
 */
package com.qualerex.cloudroomvideosdk;

class ClearAllMarksRunnable implements Runnable {
    final ScreenShareCallbackImpl owner;

    ClearAllMarksRunnable(ScreenShareCallbackImpl screenShareCallbackImpl) {
        owner = screenShareCallbackImpl;
    }

    @Override
    public void run() {
        owner.view.mAllMarkDatas.clear();
        owner.view.postInvalidate();
    }
}
