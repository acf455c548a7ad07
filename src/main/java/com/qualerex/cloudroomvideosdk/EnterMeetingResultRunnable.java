/*
 * Handles the meeting-entry result on the view's main handler. On success it copies the meeting's
 * other-mark setting into the view and logs the value that was applied.
 */
package com.qualerex.cloudroomvideosdk;

import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.SDK_LOG_LEVEL_DEF;

class EnterMeetingResultRunnable implements Runnable {
    private final CRVIDEOSDK_ERR_DEF result;
    final ScreenShareCallbackImpl owner;

    EnterMeetingResultRunnable(ScreenShareCallbackImpl screenShareCallbackImpl, CRVIDEOSDK_ERR_DEF result) {
        owner = screenShareCallbackImpl;
        this.result = result;
    }

    @Override
    public void run() {
        // Any other result changes nothing, so the view keeps whatever mark setting it had before.
        if(result== CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR){
            owner.view.setMarkEnable(QualerexVideoMeeting.getInstance().isEnableOtherMark());
            QualerexVideoSDK.getInstance().writeLog(SDK_LOG_LEVEL_DEF.SDKLEVEL_DEBUG, "enableOtherMark "+owner.view.mMarkEnable);
        }
    }
}
