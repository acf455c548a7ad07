/*
 * Encodes a bitmap as Base64 JPEG, either at full quality or shrunk to stay within a size limit in
 * KB.
 */
package com.wellebex.obmbase.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片转Base64（JPEG），可压缩、缩小到不超过给定KB
 */
public class ImageUtil {

    /** 先降质量（最低10），仍超过maxKB时把图缩小到0.8倍再压，直到不超过maxKB，再转Base64 */
    public static String getZoomImageBase64(Bitmap bitmap, int maxKB) {
        // A null bitmap gives an empty string.
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops 100, 90, ... down to 10, then each further pass scales both sides by 4/5,
        // e.g. 1000x800 becomes 800x640. The loop stops once size/1024 <= maxKB, which allows up
        // to maxKB*1024+1023 bytes, or once a side reaches 1.
        while (out.size() / 1024 > maxKB && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
            if (quality > 10) {
                quality -= 10;
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 4 / 5, bitmap.getHeight() * 4 / 5, true);
            }
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Full quality with no size limit; the bitmap must not be null.
     */
    public static String bitmaptoString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
