/*
 * Installs a single shared handler as the default for uncaught exceptions in the process and
 * appends a crash report to a file under external storage. install must be called first: it
 * prepares the log directory and file, saves the handler that was the default until then, and
 * registers this object in its place. On a crash, uncaughtException writes the report, calls the
 * empty onCrash, then passes the crash to the saved handler. Each report has a timestamp line,
 * device fields, and the stack trace with the messages of any suppressed exceptions, and the trace
 * part is also sent to logcat.
 */
package com.wellebex.winner.application.hybrid;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler{
    /**
     * 程序出现未捕获异常时 系统会回调 自定义的uncaughtException方法 记录异常日志
     *
     */
    // 用来存储设备信息和异常信息
    private StringBuilder logBuilder = new StringBuilder();
    /**
     * Created when the class loads; the constructor is private, so getInstance always returns this
     * same object.
     */
    private static ExceptionHandler instance = new ExceptionHandler();
    /**
     * Stays null until install runs; the delegation step is skipped when it is null.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    private File logFile;
    private File logDir;

    private ExceptionHandler() {

    }

    public static ExceptionHandler getInstance() {
        return instance;
    }

    /**
     * 初始化
     */
    public void install(Context context) {
        this.context = context;
        // Directory named after the app's package, directly under the external storage root.
        logDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + context.getPackageName());
        logFile = new File(logDir, context + "error.txt");

        // The results of mkdirs and createNewFile are not checked, and an IOException is only
        // printed, so install still goes on to replace the default handler.
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        //记下保存系统默认的未捕获异常msg的对象
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //传入系统 设置 自定义的未捕获异常处理类为默认的
        Thread.setDefaultUncaughtExceptionHandler(this);

    }

    /**
     * 捕获未捕获异常执行的方法
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {

        //将异常信息写入日志
        logCrash(thread, throwable);
        // onCrash is empty; the previous default handler then finishes crash handling.
        onCrash(thread);
        // Passing the crash on lets the previously installed handler run its usual crash behaviour
        // after the log is written.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }

    }

    private void onCrash(Thread thread) {

    }

    /**
     * 记录日志信息
     * @param thread
     * @param throwable
     */
    private void logCrash(Thread thread, Throwable throwable) {
        // The FileWriter opens in append mode, so earlier reports stay in the file; any
        // IOException is printed and the crash still reaches the saved handler.
        try {
            //将错误日志写入到指定文件中
            BufferedWriter bw = new BufferedWriter(new FileWriter(logFile, true));
            // logBuilder is a field that is never reset, so a second call writes the earlier
            // report text again before the new one.
            logBuilder.append("\n" + "----------------------------------------------------------------------------------------" + "\n");
            //添加运行时间
            logBuilder.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())) + "<---->" + "包名::com.example.tradeapp"+"<---->"+"版本名::6.1.4.25"+"<---->"+"版本号::16"+"\n");
            //添加相关机型信息
            logBuilder.append("手机制造商::" + Build.MANUFACTURER + "\n");
            logBuilder.append("手机型号::" + Build.MODEL + "\n");
            logBuilder.append("CPU架构::" + Build.CPU_ABI + "\n");

            //添加信息
            StringBuilder strb = new StringBuilder();
            // The first line is throwable.toString(), then each stack frame adds a line of the
            // form "\tat " plus the frame.
            strb.append(throwable.toString() + "\n");
            for (StackTraceElement element: throwable.getStackTrace()){
                strb.append("\n" + "\tat " + element);
            }
            strb.append("\n");
            // getSuppressed is only available from API 19 (KITKAT). Only each suppressed
            // exception's message is added, with no line break between entries.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                for (Throwable throwable1: throwable.getSuppressed()){
                    strb.append("\tat " + throwable1.getMessage());
                }
            }
            logBuilder.append(strb);
            // Logcat receives only the trace text, without the timestamp and device header.
            Log.e("error", strb.toString());
            bw.write(logBuilder.toString());
            bw.close();

        } catch (IOException e) {
            e.printStackTrace();

        }
    }
}
