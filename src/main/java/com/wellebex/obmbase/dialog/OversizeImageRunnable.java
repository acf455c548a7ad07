/*
 * Runs on the UI thread when the encoded image is too large: closes the pending progress dialog
 * and shows an alert asking for a smaller picture.
 */
package com.wellebex.obmbase.dialog;

import com.wellebex.hybrid.manager.HybridCore;

class OversizeImageRunnable implements Runnable{

    final ImageCompressThread thread;

    OversizeImageRunnable(ImageCompressThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        DialogTools.closeProgressDialog(thread.dialog.m_pDialog);
        DialogTools.start(HybridCore.getInstance().getPageManager().getCurrentActivity(), "图片过大，请选择大小在6M以下的图片");
    }
}
