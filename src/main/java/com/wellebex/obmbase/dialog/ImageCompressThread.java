/*
 * Background worker for a large picked image: it re-encodes the SelectDialog's bitmap as
 * full-quality JPEG to measure its size, then posts OversizeImageRunnable to the UI thread if the
 * result exceeds 12000 KB. Otherwise it posts ProcessingImageRunnable, converts the bitmap to
 * base64 on this thread, stores the result in the dialog's image_base64 and opens
 * ShowPictureActivity with request code 100, whose result SelectDialog's activity listener
 * handles.
 */
package com.wellebex.obmbase.dialog;

import android.content.Intent;
import android.graphics.Bitmap;

import com.wellebex.hybrid.manager.HybridCore;
import com.wellebex.obmbase.activity.ShowPictureActivity;
import com.wellebex.obmbase.util.ImageUtil;

import java.io.ByteArrayOutputStream;

class ImageCompressThread extends Thread {

    final SelectDialog dialog;

    ImageCompressThread(SelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            dialog.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            // Integer division runs before widening to double, so the size is in whole KB:
            // 12,500,000 bytes gives 12207.
            double size = outputStream.toByteArray().length / 1024; // 图片压缩后的大小(KB)
            if (size > 12000) {//大于12M
                outputStream.reset();
                HybridCore.getInstance().getPageManager().getCurrentActivity().runOnUiThread(new OversizeImageRunnable(this));
            } else {
                //在主线程中显示处理进度
                HybridCore.getInstance().getPageManager().getCurrentActivity().runOnUiThread(new ProcessingImageRunnable(this));

                String result = ImageUtil.getZoomImageBase64(dialog.bitmap, 200);
                DialogTools.closeProgressDialog(dialog.m_pDialog);
                dialog.image_base64 = result;
                Intent intent = new Intent(HybridCore.getInstance().getPageManager().getCurrentActivity(), ShowPictureActivity.class);
                HybridCore.getInstance().getPageManager().getCurrentActivity().startActivityForResult(intent, 100);
            }
        } catch (Exception e) {
            // Any failure closes the spinner so it is not left on screen.
            e.printStackTrace();
            DialogTools.closeProgressDialog(dialog.m_pDialog);
        }
    }

}
