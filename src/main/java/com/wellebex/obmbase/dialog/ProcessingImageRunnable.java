/*
 * UI-thread step posted while ImageCompressThread converts the image: it closes the current
 * spinner, shows a processing spinner unless the flow was cancelled, and closes that spinner after
 * six seconds.
 */
package com.wellebex.obmbase.dialog;

import android.os.Handler;

import com.wellebex.hybrid.manager.HybridCore;

class ProcessingImageRunnable implements Runnable{

    final ImageCompressThread thread;

    ProcessingImageRunnable(ImageCompressThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        DialogTools.closeProgressDialog(thread.dialog.m_pDialog);
        // dialogStatus is 1 after the preview is cancelled or after the image has been sent.
        if (thread.dialog.dialogStatus == 1) {//取消关闭dialog
            return;
        }
        // Once the call above has closed the dialog it is normally no longer showing, so a new
        // spinner replaces it in the shared field.
        if (null == thread.dialog.m_pDialog || !thread.dialog.m_pDialog.isShowing()) {//如果已经dismiss  重新开启progress
            thread.dialog.m_pDialog = DialogTools.progressDialog(HybridCore.getInstance().getPageManager().getCurrentActivity(),
                    "正在处理图片，请稍后");
        }
        //6秒后关闭进度框
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogTools.closeProgressDialog(thread.dialog.m_pDialog);
            }
        }, 6000);
    }
}
