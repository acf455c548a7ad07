/*
 * Background step that decodes the picked image file, shows it and uploads it. Paths containing
 * "file:" have it removed and are decoded at one eighth of each dimension after a short pause;
 * other paths are decoded at one quarter. The bitmap then becomes the banner, a round copy becomes
 * avatarBitmap, and it is rotated to match the file. tradeHandler gets a message, and a non-null
 * result is compressed, Base64-encoded and passed to uploadHeadImage. A read error or a null
 * bitmap dismisses the progress dialog.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Message;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

class NewPersonalInformationActivity$14 implements Runnable {
    final NewPersonalInformationActivity activity;

    NewPersonalInformationActivity$14(NewPersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String startTime = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss:SSS").format(new Date());
        HsLog.debug("time开始：", startTime);
        // A null or empty path ends the run with no decode, no upload and no dialog change.
        if((this.activity.pendingImagePath != null) && (!"".equals(this.activity.pendingImagePath))) {
            HsLog.info("newpersion", "imgstr==" + this.activity.pendingImagePath);
            // indexOf finds "file:" anywhere in the string, and replace below removes every
            // occurrence.
            if((this.activity.pendingImagePath).indexOf("file:") == -1) {
                try {
                    FileInputStream stream = new FileInputStream(this.activity.pendingImagePath);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 4 decodes at a quarter of width and height; for example,
                    // 4000x3000 becomes 1000x750, a sixteenth of the pixels.
                    options.inSampleSize = 4;
                    // The Rect is passed only as decodeStream's out-padding argument and is not
                    // read afterwards.
                    Rect padding = new Rect(1, 1, 1, 1);
                    this.activity.processedBitmap = BitmapFactory.decodeStream(stream, padding, options);
                    stream.close();
                }
                catch(IOException e) {
                    // The dialog closes and the steps below are skipped.
                    this.activity.progressDialog.dismiss();
                    e.printStackTrace();
                    return;
                }

                // The banner and the round avatar are made from the unrotated bitmap; only the
                // copy that is uploaded is rotated.
                WinnerApplication.getInstance().setBannerBitmap(this.activity.processedBitmap);
                this.activity.avatarBitmap = this.activity.toRoundBitmap(this.activity.processedBitmap);
                if(!Tool.isEmpty(this.activity.pendingImagePath)) {
                    // The rotation angle comes from the image file at pendingImagePath.
                    int rotation = Tool.getImageRotation(this.activity.pendingImagePath);
                    this.activity.processedBitmap = Tool.rotateBitmap(rotation, this.activity.processedBitmap);
                }

                Message message = new Message();
                // The message has what 0 and no obj, so handler $12 takes no branch for it.
                this.activity.tradeHandler.sendMessage(message);
                if(this.activity.processedBitmap != null) {
                    // The rotated bitmap is compressed before encoding, so the upload sends the
                    // smaller image as a Base64 string.
                    this.activity.uploadHeadImage(NewPersonalInformationActivity.bitmapToBase64(NewPersonalInformationActivity.compressBitmap(this.activity.processedBitmap)));
                }
                else {
                    this.activity.progressDialog.dismiss();
                }
            }
            else {
                // The prefix is removed before FileInputStream, which needs a plain file path.
                this.activity.pendingImagePath = this.activity.pendingImagePath.replace("file:", "");
                try {
                    try {
                        String readStart = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss:SSS").format(new Date());
                        HsLog.debug("time开始读取：", readStart);
                        FileInputStream stream = new FileInputStream(this.activity.pendingImagePath);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inSampleSize 8 decodes at an eighth of each dimension; for example,
                        // 4000x3000 becomes 500x375.
                        options.inSampleSize = 8;
                        Rect padding = new Rect(1, 1, 1, 1);
                        String time = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss:SSS").format(new Date());
                        HsLog.debug("time开始读取：", time);
                        // No padding Rect is passed in this branch.
                        this.activity.processedBitmap = BitmapFactory.decodeStream(stream, null, options);
                        time = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss:SSS").format(new Date());
                        HsLog.debug("time读取bitmap：", time);
                        stream.close();
                    }
                    catch(IOException e) {
                        this.activity.progressDialog.dismiss();
                        e.printStackTrace();
                        return;
                    }
                } catch ( Throwable t) {
                    throw t;
                }

                if(0L <= 0L) {
                    try {
                        // Waits 10 ms before using the bitmap; an interrupt is only logged, and
                        // processing continues.
                        Thread.sleep(10L);
                    }
                    catch(InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                WinnerApplication.getInstance().setBannerBitmap(this.activity.processedBitmap);
                this.activity.avatarBitmap = this.activity.toRoundBitmap(this.activity.processedBitmap);
                // pendingImagePath no longer holds "file:", so the rotation is read from the plain
                // path.
                if(!Tool.isEmpty(this.activity.pendingImagePath)) {
                    int rotation = Tool.getImageRotation(this.activity.pendingImagePath);
                    this.activity.processedBitmap = Tool.rotateBitmap(rotation, this.activity.processedBitmap);
                }

                Message message = new Message();
                this.activity.tradeHandler.sendMessage(message);
                if(this.activity.processedBitmap != null) {
                    this.activity.uploadHeadImage(NewPersonalInformationActivity.bitmapToBase64(NewPersonalInformationActivity.compressBitmap(this.activity.processedBitmap)));
                }
                else {
                    this.activity.progressDialog.dismiss();
                }
            }
        }
    }
}
