/*
 * Replaces the view's whole mark list with a full set delivered by the meeting, on the main
 * handler, and then repaints.
 */
package com.qualerex.cloudroomvideosdk;

import java.util.ArrayList;

class SendAllMarkDataRunnable implements Runnable {
    final ScreenShareCallbackImpl owner;
    private final ArrayList markDataList;

    SendAllMarkDataRunnable(ScreenShareCallbackImpl screenShareCallbackImpl, ArrayList markDataList) {
        owner = screenShareCallbackImpl;
        this.markDataList = markDataList;
    }

    @Override
    public void run() {
        //收到所有MarkData时，用它替换现有数据
        owner.view.mAllMarkDatas.clear();
        // The previous contents are cleared on the line before this, so marks never appear twice;
        // duplicates inside the incoming list are kept.
        owner.view.mAllMarkDatas.addAll(markDataList);
        owner.view.postInvalidate();
    }
}
