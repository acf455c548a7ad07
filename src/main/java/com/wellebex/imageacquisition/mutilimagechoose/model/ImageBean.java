/*
 * Holds one decoded image from the album picker; the bitmap is fixed when the object is built.
 */
package com.wellebex.imageacquisition.mutilimagechoose.model;

import android.graphics.Bitmap;

/**
 * 相册中选中的一张图片（解码后的图）
 */
public class ImageBean {
    private final Bitmap bitmap;

    public ImageBean(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
