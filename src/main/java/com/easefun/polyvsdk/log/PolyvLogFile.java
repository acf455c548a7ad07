/*
 * Writes diagnostic reports to dated folders under the SDK download directory, away from the
 * caller's thread. The public writeLog overloads fill missing lists with null and queue a
 * LogFileWriteTask on one background thread, so reports are written one at a time in call order.
 * Each task checks that the download directory, its polyvlog subfolder and today's folder pass
 * checkDir, then removes everything in polyvlog except today's and yesterday's folders. It then
 * captures recent logcat output and writes a header, the optional header lines, the log list and
 * the logcat text to a new timestamped file. When a directory check, file creation or the write
 * fails, the task logs the cause to Logcat and hands the message to LogFallback instead.
 */
package com.easefun.polyvsdk.log;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.easefun.polyvsdk.PolyvDevMountInfo;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.PolyvSDKUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * log工具类，写log到文件polyvlog
 */
public class PolyvLogFile {

    static final String TAG = PolyvLogFile.class.getSimpleName();

    /**
     * One executor is shared by all callers and runs queued tasks strictly one after another, so
     * two reports never write at the same time.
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
        // A call with a null or empty module name or message is dropped with no output. Otherwise
        // the call returns at once and the write happens later on the executor thread.
        if (!TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(msg)) {
            executor.execute(new LogFileWriteTask(moduleName, msg, logLists, headers));
        }
    }

    /**
     * Wraps the single error text in a one-item list so that LogFallback receives it in the same
     * shape as a normal log list.
     */
    static void writeErrorLog(String moduleName, String msg, String errorMsg) {
        List<String> logLists = new ArrayList<>(1);
        logLists.add(errorMsg);
        LogFallback.write(moduleName, msg, logLists);
    }

    /**
     * Holds one report's data as captured at call time. The lists are kept as references, so any
     * change a caller makes to them before the task runs appears in the written file.
     */
    static final class LogFileWriteTask implements Runnable {
        final String moduleName;
        final String msg;
        final List<String> logLists;
        final List<String> headers;

        LogFileWriteTask(String moduleName, String msg, List<String> logLists, List<String> headers) {
            this.moduleName = moduleName;
            this.msg = msg;
            this.logLists = logLists;
            this.headers = headers;
        }

        @Override
        public void run() {
                // Each early return below follows the same pattern: it logs to Logcat, sends the
                // reason through writeErrorLog, then sends the original message and list through
                // LogFallback so the report still goes somewhere.
                File download = PolyvSDKClient.getInstance().getDownloadDir();
                if (download == null) {
                    Log.e(PolyvLogFile.TAG, "download is null");
                    PolyvLogFile.writeErrorLog(this.moduleName, this.msg, "download is null");
                    LogFallback.write(this.moduleName, this.msg, this.logLists);
                    return;
                }

                //检查下载目录是否可用
                boolean exists;
                // An exception thrown by checkDir is treated the same as a failed check.
                try {
                    exists = PolyvDevMountInfo.getInstance().checkDir(download);
                } catch (Exception e) {
                    Log.e(PolyvLogFile.TAG, PolyvSDKUtil.getExceptionMessage(e, -1));
                    exists = false;
                }
                if (!exists) {
                    Log.e(PolyvLogFile.TAG, "download not exists");
                    PolyvLogFile.writeErrorLog(this.moduleName, this.msg, "download not exists");
                    LogFallback.write(this.moduleName, this.msg, this.logLists);
                    return;
                }
                //path包含polyvlog日志目录
                File path = new File(download.getAbsolutePath(), "polyvlog");
                try {
                    exists = PolyvDevMountInfo.getInstance().checkDir(path);
                } catch (Exception e) {
                    Log.e(PolyvLogFile.TAG, PolyvSDKUtil.getExceptionMessage(e, -1));
                    exists = false;
                }
                if (!exists) {
                    Log.e(PolyvLogFile.TAG, "polyvlog not exists");
                    PolyvLogFile.writeErrorLog(this.moduleName, this.msg, "polyvlog not exists");
                    LogFallback.write(this.moduleName, this.msg, this.logLists);
                    return;
                }
                //以日期命名的文件夹名
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                StringBuilder sb = new StringBuilder();
                // Calendar months are zero-based, hence the +1. Fields are not zero-padded, so
                // early months and days appear as single digits. Yesterday's name below must use
                // the same format, or the prune step would not recognise these folders and would
                // delete them.
                sb.append(calendar.get(Calendar.YEAR)).append("-").append(calendar.get(Calendar.MONTH) + 1).append("-").append(calendar.get(Calendar.DAY_OF_MONTH));
                String today = sb.toString();
                File todayFilePath = new File(path, today);
                try {
                    exists = PolyvDevMountInfo.getInstance().checkDir(todayFilePath);
                } catch (Exception e) {
                    Log.e(PolyvLogFile.TAG, PolyvSDKUtil.getExceptionMessage(e, -1));
                    exists = false;
                }
                if (!exists) {
                    Log.e(PolyvLogFile.TAG, "today not exists");
                    PolyvLogFile.writeErrorLog(this.moduleName, this.msg, "today not exists");
                    LogFallback.write(this.moduleName, this.msg, this.logLists);
                    return;
                }

                StringBuilder sb2;
                //日志文件
                File logFile = new File(todayFilePath, "polyv_log_" + System.currentTimeMillis() + ".txt");
                // The name includes the current milliseconds, so each report normally gets its own
                // file. Only an exception from createNewFile aborts the task; a false return value
                // is not checked.
                if (!logFile.exists()) {
                    try {
                        //创建日志文件
                        logFile.createNewFile();
                    } catch (Exception e) {
                        String errorMsg = PolyvSDKUtil.getExceptionMessage(e, -1);
                        Log.e(PolyvLogFile.TAG, errorMsg);
                        PolyvLogFile.writeErrorLog(this.moduleName, this.msg, errorMsg);
                        LogFallback.write(this.moduleName, this.msg, this.logLists);
                        return;
                    }
                }
                //得到昨天的日期
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                // Calendar.add rolls back across month and year ends, so yesterday is correct on
                // the first day of a month. The calendar is reused here, which is why today's name
                // has to be built before this step.
                sb2 = new StringBuilder();
                sb2.append(calendar.get(Calendar.YEAR)).append("-").append(calendar.get(Calendar.MONTH) + 1).append("-").append(calendar.get(Calendar.DAY_OF_MONTH));
                String beforeDay = sb2.toString();
                //删除多余的日志文件夹
                String[] dirs = path.list();
                // Every entry in polyvlog other than today's and yesterday's folders, plain files
                // included, is deleted recursively, so at most two days of reports are kept. If
                // path.list() returns null, nothing is pruned.
                if (dirs != null) {
                    for (String dir : dirs) {
                        if (!today.equals(dir) && !beforeDay.equals(dir)) {
                            deleteFile(new File(path, dir));
                        }
                    }
                }
                //开始记录日志
                Process logMonitor = null;
                String strLog = "";
                try {
                    // The -d option dumps the current buffer and exits, -v time adds timestamps,
                    // and -t 70 keeps only the last 70 lines. If the command cannot start, the
                    // exception text becomes the logcat section instead.
                    logMonitor = Runtime.getRuntime().exec("logcat -d -v time -t 70");
                } catch (Exception e) {
                    strLog = PolyvSDKUtil.getExceptionMessage(e, -1);
                }
                if (logMonitor != null) {
                    // The error stream is read first and used if it is non-empty; only otherwise
                    // is the standard output read. Each stream is read to its end before waitFor
                    // is called below.
                    strLog = readStream(logMonitor.getErrorStream());
                    if (TextUtils.isEmpty(strLog)) {
                        strLog = readStream(logMonitor.getInputStream());
                    }
                }

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss:SSS", Locale.getDefault());
                StringBuilder logBuilder = new StringBuilder();
                // The layout is a separator line with the current time, the message and a fixed
                // SDK version tag, then the optional header lines, a dashed divider, the log list
                // lines, a second divider and finally the logcat text.
                logBuilder.append("============================")
                        .append(format.format(new Date()))
                        .append("==").append(this.msg)
                        .append("==").append("polyv-android-sdk2.2.0-20171212")
                        .append("==========================\n");
                if(this.headers!=null){
                    for(String header: this.headers){
                        logBuilder.append(header).append("\n");
                    }
                }
                logBuilder.append("-------------------------------------------------\n");
                if(this.logLists != null) {
                    for(String log : this.logLists) {
                        logBuilder.append(log).append("\n");
                    }
                }
                logBuilder.append("-------------------------------------------------\n")
                        .append(strLog);

                FileOutputStream fos = null;
                try {
                    // The stream opens in overwrite mode, and String.getBytes encodes with the
                    // platform default charset.
                    fos = new FileOutputStream(logFile);
                    fos.write(logBuilder.toString().getBytes());
                } catch (Exception e) {
                    String errorMsg = PolyvSDKUtil.getExceptionMessage(e, -1);
                    Log.e(PolyvLogFile.TAG, errorMsg);
                    PolyvLogFile.writeErrorLog(this.moduleName, this.msg, errorMsg);
                    LogFallback.write(this.moduleName, this.msg, this.logLists);
                    return;
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            Log.e(PolyvLogFile.TAG, PolyvSDKUtil.getExceptionMessage(e, -1));
                        }
                    }
                }
                // The value stays -1 when logcat never started or waiting for it failed. It is
                // used only in the final info message.
                int exitValue = -1;
                if (logMonitor != null) {
                    try {
                        // This runs only after the chosen stream has been read to its end, so the
                        // process has already produced its output by the time the task waits on
                        // it.
                        logMonitor.waitFor();
                        exitValue = logMonitor.exitValue();
                    } catch (Exception e) {
                        Log.e(PolyvLogFile.TAG, PolyvSDKUtil.getExceptionMessage(e));
                    }
                }

                sb2 = new StringBuilder();
                sb2.append("logcat exit value ").append(exitValue).append(",错误日志保存在").append(logFile.getAbsolutePath()).append("请查看");
                Log.i(PolyvLogFile.TAG, sb2.toString());
        }

        /**
         * Copies the whole stream into memory through a 4 KB buffer and decodes it with the
         * default charset. On any read error it returns the exception text instead. The finally
         * block closes both channels, the buffer stream and the input stream.
         */
        private String readStream(@NonNull InputStream inputStream) {
            ReadableByteChannel readChannel = null;
            ByteArrayOutputStream bos = null;
            WritableByteChannel writeChannel = null;

            String result;
            try {
                readChannel = Channels.newChannel(inputStream);
                bos = new ByteArrayOutputStream();
                writeChannel = Channels.newChannel(bos);
                ByteBuffer bb = ByteBuffer.allocate(4096);
                // Each read adds bytes until it returns -1 at end of stream. flip exposes the
                // bytes just read for writing, and clear readies the buffer for the next read.
                while ((readChannel.read(bb)) != -1) {
                    bb.flip();
                    writeChannel.write(bb);
                    bb.clear();
                }
                bb.clear();
                result = bos.toString();
            } catch (Exception e) {
                result = PolyvSDKUtil.getExceptionMessage(e, -1);
            } finally {
                if (writeChannel != null) {
                    try {
                        writeChannel.close();
                    } catch (IOException e) {
                        Log.e(PolyvLogFile.TAG, PolyvSDKUtil.getExceptionMessage(e, -1));
                    }
                }
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        Log.e(PolyvLogFile.TAG, PolyvSDKUtil.getExceptionMessage(e, -1));
                    }
                }
                if (readChannel != null) {
                    try {
                        readChannel.close();
                    } catch (IOException e) {
                        Log.e(PolyvLogFile.TAG, PolyvSDKUtil.getExceptionMessage(e, -1));
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Log.e(PolyvLogFile.TAG, PolyvSDKUtil.getExceptionMessage(e, -1));
                    }
                }
            }

            return result;
        }

        /**
         * Deletes depth-first, removing children before their directory so that the directory is
         * empty when its own delete runs. It stops and returns false at the first child that
         * fails, leaving the remaining children in place.
         */
        private boolean deleteFile(File file) {
            if (file.isDirectory()) {
                for (String child : file.list()) {
                    boolean success = deleteFile(new File(file, child));
                    if (!success) {
                        return false;
                    }
                }
            }

            // A path that no longer exists counts as successfully deleted.
            return file.exists() ? file.delete() : true;
        }
    }
}
