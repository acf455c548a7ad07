/*
 * Gives the image scratch directory on external storage and recursively deletes a file or
 * directory.
 */
package com.wellebex.obmbase.util;

import android.os.Environment;

import java.io.File;

/**
 * 拍照、选图的临时图片目录（存储卡WELLEBEX_OBM_IMG）
 */
public class ImgFileUtils {

    public static String getStorageDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "WELLEBEX_OBM_IMG";
    }

    /** 删除文件或整个目录 */
    public static boolean deleteFile(String path) {
        // Children are deleted first because a directory deletes only when empty; the result is
        // false if the path does not exist or the final delete fails.
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child.getPath());
            }
        }
        return file.delete();
    }
}
