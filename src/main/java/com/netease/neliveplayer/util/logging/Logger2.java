/*
 * Static logger that wraps each call in a LogTask on a single-thread executor, so file writes
 * happen off the caller's thread and in call order. init sets the directory, the minimum level and
 * a log file name taken from the start time; the file path is rebuilt from these on every write.
 * Entries at or above the level also go straight to the listener from AppContextProvider, on the
 * calling thread.
 */
package com.netease.neliveplayer.util.logging;

import android.text.TextUtils;
import android.util.Log;

import com.netease.neliveplayer.AppContextProvider;
import com.netease.neliveplayer.util.storage.StorageManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class Logger2 {

    /**
     * Minimum priority for file output and listener delivery. disable sets it to Log.ASSERT; no
     * public method here logs at ASSERT, so that stops file and listener output, though LogTask
     * still prints to logcat.
     */
    static AtomicInteger level = new AtomicInteger(Log.DEBUG);
    static String logDir;
    private static boolean listenerEnabled = true;
    private static boolean fileEnabled = true;
    private static String logFileName;

    /**
     * LogTask.run uses this on the single executor thread, so calls to this shared
     * SimpleDateFormat do not overlap.
     */
    final static DateFormat timestampFormat = new SimpleDateFormat("MM-dd HH:mm:ss.ms", Locale.getDefault());
    private final static DateFormat fileNameFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());

    /**
     * One worker thread keeps entries in submission order. Threads from this factory are
     * non-daemon.
     */
    private final static Executor logExecutor = Executors.newSingleThreadExecutor();

    /**
     * Call before logging. Until then logDir and logFileName are null, and LogTask skips the file
     * while logDir is empty. The file name changes only when init runs again.
     */
    public static void init(String dir, int logLevel) {
        logDir = dir;
        level.set(logLevel);
        logFileName = fileNameFormat.format(new Date()) + ".log";
    }

    public static void info(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void verbose(String tag, String msg) {
        log(Log.VERBOSE, tag, msg, null);
    }

    public static void error(String tag, String msg) {
        errorWithThrowable(tag, msg, null);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable t) {
        log(Log.ERROR, tag, msg, t);
    }

    public static void debug(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    public static void warnWithThrowable(String tag, String msg, Throwable t) {
        log(Log.WARN, tag, msg, t);
    }

    /**
     * A task is queued whenever fileEnabled is true, whatever the level, because LogTask also
     * prints to logcat. The level is applied inside LogTask for the file and here for the
     * listener.
     */
    private static void log(int priority, String tag, String msg, Throwable t) {
        if (fileEnabled) {
            long now = System.currentTimeMillis();
            long threadId = Thread.currentThread().getId();
            logExecutor.execute(new LogTask(now, priority, tag, threadId, msg, t));
        }

        // The listener is fetched again before each use and checked for null before onLog is
        // called.
        if (listenerEnabled && AppContextProvider.getLogListener() != null &&
                level.intValue() <= priority) {
            if (AppContextProvider.getLogListener() != null) {
                AppContextProvider.getLogListener().onLog(priority, tag, msg);
            }
        }
    }

    public static void disable() {
        level.set(Log.ASSERT);
    }

    /**
     * Appends to the file, creating it if absent. Returns false for empty content, an empty file
     * name, or any exception during the write. StorageManager.checkStorage runs before the file is
     * opened.
     */
    static boolean writeToFile(String content, String fileName) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(fileName)) {
            return false;
        }

        boolean success = false;
        StorageManager.getInstance().checkStorage();
        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(fileName, true));
            writer.write(content);
            writer.flush();
            writer.close();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }


    /**
     * Creates the directory tree if it is missing, and adds a separator only when logDir lacks a
     * trailing slash. For example, both logs and logs/ give logs/ followed by the file name.
     */
    public static String getLogFilePath() {
        File file = new File(logDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return logDir + (logDir.endsWith("/") ? "" : "/") + logFileName;
    }
}
