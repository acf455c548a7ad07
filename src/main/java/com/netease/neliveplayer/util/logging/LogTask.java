/*
 * One log call, captured on the caller's thread and run later on Logger2's single background
 * executor. It always prints to logcat with the caller's thread id as a prefix. If the entry's
 * level is at or above Logger2's threshold and a log directory is set, it also appends a
 * timestamped line and any stack trace to the current log file.
 */
package com.netease.neliveplayer.util.logging;

import android.text.TextUtils;
import android.util.Log;

import java.util.Date;

final class LogTask implements Runnable {

    final long timestamp;
    final int level;
    final String tag;
    final long threadId;
    final String message;
    final Throwable throwable;

    LogTask(long timestamp, int level, String tag, long threadId, String message, Throwable throwable) {
        this.timestamp = timestamp;
        this.level = level;
        this.tag = tag;
        this.threadId = threadId;
        this.message = message;
        this.throwable = throwable;
    }

    public final void run() {
        String timestampString = Logger2.timestampFormat.format(new Date(timestamp));

        // getStackTraceString returns an empty string for a null throwable, so an entry without
        // one ends with a bare newline.
        Log.println(level, tag, threadId + "/" + message + "\n"
                + Log.getStackTraceString(throwable));

        // Levels follow the android.util.Log order. For example, a threshold of DEBUG (3) lets
        // WARN (5) through and drops VERBOSE (2).
        if (Logger2.level.intValue() <= level) {
            if (!TextUtils.isEmpty(Logger2.logDir)) {
                StringBuilder sb = new StringBuilder();
                sb.append(timestampString);
                sb.append(": ");
                sb.append(tag);
                sb.append(": ");
                sb.append(message);
                sb.append("\n");
                if (throwable != null) {
                    sb.append(Log.getStackTraceString(throwable));
                    sb.append("\n");
                }
                Logger2.writeToFile(sb.toString(), Logger2.getLogFilePath());

            }
        }
    }
}
