/*
 * Decodes a QR code from a Bitmap with ZXing, feeding its pixels through RGBLuminanceSource and a
 * HybridBinarizer. It returns null for a null bitmap or when nothing decodes.
 */
package com.wellebex.webgmu;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Hashtable;

/**
 * 识别图片中的二维码，识别不出时为null
 */
public class DecodeImage {

    public static Result decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // TRY_HARDER spends more time searching the image, and CHARACTER_SET decodes the text as
        // UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap))), hints);
        } catch (Exception e) {
            return null;
        }
    }
}
