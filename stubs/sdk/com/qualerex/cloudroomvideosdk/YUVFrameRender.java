// Stand-in for the video SDK's YUVFrameRender: keeps the latest YUV420P frame of its view; the GL renderer is not here, so nothing is drawn.
package com.qualerex.cloudroomvideosdk;

import android.opengl.GLSurfaceView;

class YUVFrameRender {
    private final GLSurfaceView mView;
    private byte[] mFrame;
    private int mWidth;
    private int mHeight;

    YUVFrameRender(GLSurfaceView view) {
        mView = view;
    }

    synchronized void update(byte[] data, int width, int height) {
        mFrame = data;
        mWidth = width;
        mHeight = height;
    }

    synchronized void destroyFrameRender() {
        mFrame = null;
        mWidth = 0;
        mHeight = 0;
    }
}
