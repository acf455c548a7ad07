// Stand-in for the AnyChat SDK (AnyChatCameraHelper): picks among the device cameras; no frames are captured.
package com.bairuitech.anychat;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

public class AnyChatCameraHelper implements SurfaceHolder.Callback {
    private Context mContext;
    private int mCameraIndex;

    public void SetContext(Context context) {
        mContext = context;
    }

    public int GetCameraNumber() {
        return Camera.getNumberOfCameras();
    }

    public void SelectCamera(int index) {
        if (index >= 0 && index < GetCameraNumber()) {
            mCameraIndex = index;
        }
    }

    public void SelectVideoCapture(int index) {
        SelectCamera(index);
    }

    public void SwitchCamera() {
        if (GetCameraNumber() > 1) {
            mCameraIndex = (mCameraIndex + 1) % GetCameraNumber();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
