/*
 * Updates ShowPictureActivity from messages: message 1 shows the activity's current bitmap in its
 * image view and closes its progress dialog, and other codes are ignored.
 */
package com.wellebex.obmbase.activity;

import android.os.Handler;
import android.os.Message;

import com.wellebex.obmbase.dialog.DialogTools;

//显示图片
class ShowPictureHandler extends Handler{
	private final ShowPictureActivity activity;

	ShowPictureHandler(ShowPictureActivity activity) {
		this.activity = activity;
	}

    @Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
        // Sent by ShowPictureRotateThread after it has replaced the bitmap.
        case 1:
        	activity.imageview.setImageBitmap(activity.bitmap);
    		DialogTools.closeProgressDialog(activity.m_pDialog);
        	break;
		default:
			break;
		}
	}
}
