package com.wellebex.imageacquisition.mutilimagechoose.model;

import android.graphics.Bitmap;

/**
 * 相册中选中的一张图片：路径与解码后的图
 */
public class ImageBean {
    private final String path;
    private final Bitmap bitmap;

    public ImageBean(String path, Bitmap bitmap) {
        this.path = path;
        this.bitmap = bitmap;
    }

    public String getPath() {
        return path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
