/*
 * Enters marking mode on the view's main handler. It sets the started flag, reapplies the
 * meeting's other-mark setting and clears old marks before a repaint.
 */
package com.qualerex.cloudroomvideosdk;

class ScreenMarkStartedRunnable implements Runnable {
    final ScreenShareCallbackImpl owner;

    ScreenMarkStartedRunnable(ScreenShareCallbackImpl screenShareCallbackImpl) {
        owner = screenShareCallbackImpl;
    }

    @Override
    public void run() {
        //需要清空一些数据变量
        owner.view.mMarkStarted = true;
        // The setting is re-read here so that a mark session starts with the meeting's current
        // choice.
        owner.view.setMarkEnable(QualerexVideoMeeting.getInstance().isEnableOtherMark());
        owner.view.mAllMarkDatas.clear();
        //剩下的画图部分由draw操作，这里只改变变量的用于控制draw的行为
        owner.view.postInvalidate();
    }
}
