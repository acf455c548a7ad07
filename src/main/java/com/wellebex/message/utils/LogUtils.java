/*
 * Appends timestamped lines to one static FileWriter, reached through a lazily created singleton
 * whose instance the JVM builds on the first getInstance call.
 */
package com.wellebex.message.utils;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 在没有log平台的情况下，提供一个全局的log功能
 */
public class LogUtils {

    static  FileWriter writer =null;

    public static LogUtils getInstance(){
        return LogUtilsHolder.instance;
    }

    /**
     * 内部类
     */
    private static class LogUtilsHolder {
        private static LogUtils instance = new LogUtils();
    }

    /**
     * 写入文件
     * @param str 您想要写入的内容
     */
    public void  write(String str)  {
        try {
            // Each entry starts with CRLF, so entries are separated before rather than after, and
            // flush writes it out at once.
            writer.write("\r\n" + this.formatNow() + "  " + str);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // After an I/O failure the writer is closed, so later writes to it fail and are only
            // printed.
            try {
                writer.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 格式化打印当前时间
     */
    public String formatNow(){
        // The date and time are separated by a non-breaking space rather than a plain space.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd\u00a0HH:mm:ss.SSS");
        Date date = new Date();
        return "[" + simpleDateFormat.format(date) + "]";
    }
}
