package com.easefun.polyvsdk.log;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * log工具类，写log到文件polyvlog
 */
public class PolyvLogFile {

    static final String TAG = PolyvLogFile.class.getSimpleName();

    /**
     * One worker thread runs every write in call order, so folder cleanup and file creation never
     * overlap between calls made through this class.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 写入log,写入指定目录下的polyvlog文件中
     * @param msg 日志
     */
    public static void writeLog(String moduleName, String msg) {
        writeLog(moduleName, msg, null);
    }

    /**
     * 写入log,写入指定目录下的polyvlog文件中
     * @param msg 日志
     * @param logLists 日志记录
     */
    public static void writeLog(String moduleName, String msg , List<String> logLists) {
        writeLog(moduleName, msg, logLists, null);
    }
    public static void writeLog(final String moduleName, final String msg, final List<String> logLists,final List<String> headers) {
        // Calls with an empty module name or message are dropped silently. The lists are read
        // later on the worker thread.
        if (!TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(msg)) {
            executor.execute(new PolyvLogFile$1(moduleName, msg, logLists, headers));
        }
    }

    /**
     * Wraps the error text as a one-item list and sends it straight to LogFallback, not to a
     * polyvlog file.
     */
    static void writeErrorLog(String moduleName, String msg, String errorMsg) {
        List<String> logLists = new ArrayList<>(1);
        logLists.add(errorMsg);
        LogFallback.write(moduleName, msg, logLists);
    }
}
