/*
 * Appends timestamped lines to obm.log in a per-day folder under WELLEBEX_OBM_LOG on external
 * storage, and removes folders by path. Writing is skipped while storage is not mounted.
 */
package com.wellebex.obmbase.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 业务日志：按天写入存储卡WELLEBEX_OBM_LOG目录，可按目录清理
 */
public class LogFileUtils {
    /**
     * Computed once, when the class loads.
     */
    private static final String LOGDIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "WELLEBEX_OBM_LOG";

    public static String getStorageDirectory(String name) {
        return LOGDIR + File.separator + name;
    }

    /**
     * Synchronized so that concurrent callers append whole lines to the file one at a time.
     */
    public static synchronized void writeLog(String text) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        Date now = new Date();
        // The folder is named yyyyMMdd from the same Date used for the line's time, so each line
        // lands in the folder for its own day.
        File dir = new File(getStorageDirectory(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(now)));
        dir.mkdirs();
        try {
            // Append mode keeps the day's earlier lines.
            FileWriter writer = new FileWriter(new File(dir, "obm.log"), true);
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA).format(now) + " " + text + "\n");
            writer.close();
        } catch (Exception e) {
            Log.d("LogFileUtils", "writeLog: " + e.getMessage());
        }
    }

    /** 删除文件或整个目录 */
    public static boolean deleteFile(String path) {
        return ImgFileUtils.deleteFile(path);
    }
}
