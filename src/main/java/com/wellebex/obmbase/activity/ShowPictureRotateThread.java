/*
 * Runs on its own thread, rotates the activity's bitmap 90 degrees clockwise and stores it back on
 * the activity. It saves a string encoding of the new bitmap in SelectDialog's shared instance and
 * then sends message 1 to ShowPictureActivity.mHandler so the new image is shown.
 */
package com.wellebex.obmbase.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.wellebex.obmbase.dialog.DialogTools;
import com.wellebex.obmbase.dialog.SelectDialog;
import com.wellebex.obmbase.util.ImageUtil;

/**
 * 图片旋转90度
 *
 */
 class ShowPictureRotateThread extends Thread{
	private final ShowPictureActivity activity;

	ShowPictureRotateThread(ShowPictureActivity activity) {
		this.activity = activity;
	}

	 @Override
	public void run() {
		try {
			Matrix m = new Matrix();
			m.setRotate(90);
			// Each run turns the current bitmap a further 90 degrees, e.g. 640x480 becomes
			// 480x640.
			activity.bitmap = Bitmap.createBitmap(activity.bitmap, 0, 0, activity.bitmap.getWidth(), activity.bitmap.getHeight(), m, true);

			SelectDialog.getInstenes().setImage_base64(ImageUtil.bitmaptoString(activity.bitmap));
			ShowPictureActivity.mHandler.sendEmptyMessage(1);
		} catch (Exception e) {
            // On failure the handler gets no message, so the progress dialog is closed here
            // instead.
            DialogTools.closeProgressDialog(activity.m_pDialog);
			e.printStackTrace();
		}
	}
}
