/*
 * Adds one received mark to the view's list on the main handler and repaints. Marks are kept in
 * the order they arrive.
 */
package com.qualerex.cloudroomvideosdk;

import com.qualerex.cloudroomvideosdk.model.ScreenMarkData;

class SendMarkDataRunnable implements Runnable {
    final ScreenShareCallbackImpl owner;
    private final ScreenMarkData markData;

    SendMarkDataRunnable(ScreenShareCallbackImpl screenShareCallbackImpl, ScreenMarkData markData) {
        owner = screenShareCallbackImpl;
        this.markData = markData;
    }

    @Override
    public void run() {
        // Nothing is deduplicated here, so a mark that arrives twice is stored twice.
        owner.view.mAllMarkDatas.add(markData);
        owner.view.postInvalidate();
    }
}
