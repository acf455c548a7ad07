/*
 * Fetches the latest decoded shared-screen frame when the handler runs. It wraps the frame in an
 * ARGB_8888 bitmap and hands it to the view.
 */
package com.qualerex.cloudroomvideosdk;

import android.graphics.Bitmap;

import com.qualerex.cloudroomvideosdk.model.ScreenShareImg;

class ScreenShareDataRunnable implements Runnable {
    final ScreenShareCallbackImpl owner;

    ScreenShareDataRunnable(ScreenShareCallbackImpl screenShareCallbackImpl) {
        owner = screenShareCallbackImpl;
    }

    @Override
    public void run() {
        ScreenShareImg SSI = QualerexVideoMeeting.getInstance().getShareScreenDecodeImg();
        // The frame needs one colour value per pixel; for example, 1280x720 needs 921600 entries.
        // Otherwise nothing changes and the previous image stays on screen.
        if(SSI!=null && SSI.rgbDat.length>0 && SSI.rgbDat.length==SSI.rgbWidth * SSI.rgbHeight){
            Bitmap bitmap = Bitmap.createBitmap(SSI.rgbDat, SSI.rgbWidth, SSI.rgbHeight, Bitmap.Config.ARGB_8888);
            owner.view.setScreenImage(bitmap);
        }
    }
}
