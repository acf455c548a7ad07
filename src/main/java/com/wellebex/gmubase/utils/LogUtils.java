package com.wellebex.gmubase.utils;

import android.util.Log;

/**
 * GMU层的日志输出
 */
public class LogUtils extends com.wellebex.hybrid.utils.LogUtils {
    private static final String TAG = "GMU";

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * log writes at info level, while debug writes at debug level.
     */
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
