// Stand-in for the NetEase live player SDK (FileUtil).
package com.netease.neliveplayer.util.file;

import java.io.File;

public class FileUtil {

    /** Bytes taken by the files under the folder. */
    public static long getFolderSize(File dir) {
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File f : children) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }
}
