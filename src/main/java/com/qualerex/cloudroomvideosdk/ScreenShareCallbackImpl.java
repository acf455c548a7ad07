/*
 * Receives screen-share and mark callbacks from the meeting and moves each one onto the view's
 * main handler. View fields are therefore changed only on the handler's thread, and runnables run
 * in the order the callbacks arrived. Most callbacks post a new runnable that carries its
 * argument. Image notifications instead share one reusable runnable.
 */
package com.qualerex.cloudroomvideosdk;

import android.graphics.Rect;

import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.ScreenMarkData;
import com.qualerex.cloudroomvideosdk.model.Size;

import java.util.ArrayList;

/**
 * Registered and unregistered by ScreenShareUIView as its window attachment changes.
 */
class ScreenShareCallbackImpl  implements MeetingCallback.ScreenShareUICallback{
    final ScreenShareUIView view;
    /**
     * One shared instance, so removeCallbacks can find and cancel a fetch that is still pending.
     */
    private Runnable mScreenShareDataRunnable = new ScreenShareDataRunnable(this);

    ScreenShareCallbackImpl(ScreenShareUIView screenShareUIView) {
        view = screenShareUIView;
    }

    @Override
    public void enterMeetingRslt(final CRVIDEOSDK_ERR_DEF result) {
        // This only posts; the result is handled later by EnterMeetingResultRunnable.
        view.mMainHandler.post(new EnterMeetingResultRunnable(this, result));
    }

    @Override
    public void notifyScreenShareStarted() {
        view.mMainHandler.post(new ScreenShareStartedRunnable(this));
    }

    @Override
    public void notifyScreenShareStopped() {
        view.mMainHandler.post(new ScreenShareStoppedRunnable(this));
    }

    @Override
    public void notifyScreenShareData(final String userID, final Rect rc, final Size size) {
        //只把推送当作刷新通知，图像数据另行获取，未执行的旧请求先取消。
        view.mMainHandler.removeCallbacks(mScreenShareDataRunnable);
        // The userID, rectangle and size are not used. A burst of notifications that arrives
        // before the handler runs collapses into a single fetch of the latest decoded image.
        view.mMainHandler.post(mScreenShareDataRunnable);
    }

    @Override
    public void notifyScreenMarkStarted() {
        view.mMainHandler.post(new ScreenMarkStartedRunnable(this));
    }

    @Override
    public void notifyScreenMarkStopped() {
        view.mMainHandler.post(new ScreenMarkStoppedRunnable(this));
    }

    @Override
    public void enableOtherMark(final boolean enable) {
        view.mMainHandler.post(new EnableOtherMarkRunnable(this, enable));
    }

    @Override
    public void sendMarkData(final ScreenMarkData markData) {
        view.mMainHandler.post(new SendMarkDataRunnable(this, markData));
    }

    @Override
    public void sendAllMarkData(final ArrayList<ScreenMarkData> allMarkDatas) {
        view.mMainHandler.post(new SendAllMarkDataRunnable(this, allMarkDatas));
    }

    @Override
    public void clearAllMarks() {
        view.mMainHandler.post(new ClearAllMarksRunnable(this));
    }
}
