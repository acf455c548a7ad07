/*
 * Thin wrappers over android.util.Log that run the message through String.format only when
 * arguments are given.
 */
package com.wellebex.hybrid.utils;

import android.util.Log;

/**
 * 日志输出，消息可带String.format参数
 */
public class LogUtils {

    protected static String format(String msg, Object... args) {
        // Without arguments the message is logged as-is, so a literal '%' in it cannot make
        // String.format throw.
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }
}
