/*
 * Renders raw YUV420P frames through a GL surface and exports the subclass's current image as a
 * compressed file or Base64 text. Frames go through update, which drops a frame unless the view is
 * visible, its surface is valid and the buffer holds a whole frame, then passes it to the
 * YUVFrameRender made at construction and torn down on detach. For export, getDrawingBitmap turns
 * the subclass's ScreenShareImg into an ARGB_8888 bitmap, which each save method recycles when
 * done.
 */
package com.qualerex.cloudroomvideosdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.Surface;

import com.qualerex.cloudroomvideosdk.model.ScreenShareImg;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

abstract class YUVView extends GLSurfaceView {
    private final static String TAG = "YUVView";

    private YUVFrameRender mYUVRender = null;
    /**
     * Running this sends a null, zero-sized frame, which skips the size check and goes straight to
     * the renderer.
     */
    protected Runnable mClearRunnable = new Runnable() {
        @Override
        public void run() {
            update(null, 0, 0);
        }
    };

    public YUVView(Context context) {
        super(context);
        init();
    }

    public YUVView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mYUVRender = new YUVFrameRender(this);
    }

    /**
     * Frames are silently dropped while the view is hidden or before its surface exists; a
     * non-null buffer must hold a full YUV420P frame.
     */
    protected void update(byte[] data, int width, int height) {
        if (getVisibility() != VISIBLE)
            return;

        Surface surface = getHolder().getSurface();
        if (!surface.isValid()) {
            return;
        }

        // YUV420P 帧至少需要 width * height * 3 / 2 字节
        if (data != null) {
            // For example, 640x480 needs 640*480*3/2 = 460800 bytes: a full luma plane plus two
            // quarter-size chroma planes.
            int nSize = width * height * 3 / 2;
            if (data.length < nSize) {
                return;
            }
        }

        mYUVRender.update(data, width, height);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mYUVRender.destroyFrameRender();
    }

    abstract protected ScreenShareImg getDrawingImg();

    protected void clear() {

    }

    /**
     * Returns 0 on success and -1 if any step throws, including when there is no image and the
     * bitmap is null; the bitmap is recycled and the stream closed either way.
     */
    public int savePicToFile(String strPath, Bitmap.CompressFormat format) {
        Bitmap bmpOut = null;
        BufferedOutputStream bos = null;
        try {
            bmpOut = getDrawingBitmap();
            File file = new File(strPath);
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bmpOut.compress(format, 100, bos);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            try {
                if (null != bmpOut)
                    bmpOut.recycle();
                if (null != bos)
                    bos.close();
            } catch (Exception e) {
            }

        }
        return 0;
    }

    /**
     * Returns the compressed image as Base64 text with default line wrapping, or null if any step
     * throws.
     */
    public String savePicToBase64(Bitmap.CompressFormat format) {
        String str = null;
        Bitmap bmpOut = null;
        ByteArrayOutputStream baos = null;
        try {
            bmpOut = getDrawingBitmap();
            baos = new ByteArrayOutputStream();
            bmpOut.compress(format, 100, baos);
            str = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != bmpOut)
                    bmpOut.recycle();
                if (null != baos)
                    baos.close();
            } catch (Exception ex) {
            }
        }
        return str;
    }

    /**
     * Returns null when the subclass has no image to give.
     */
    private Bitmap getDrawingBitmap() {
        ScreenShareImg img = getDrawingImg();
        Bitmap bitmap = null;
        if (img != null) {
            bitmap = Bitmap.createBitmap(img.rgbDat, img.rgbWidth, img.rgbHeight, Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }
}
