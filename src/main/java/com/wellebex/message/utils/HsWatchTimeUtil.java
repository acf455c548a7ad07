/*
 * Console timing helpers: startWatch stores a start point in a shared static field, logElapsed
 * prints the milliseconds since then, and logTimestamped prints a message after the current date
 * and time.
 */
package com.wellebex.message.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时钟类
 */

public final class HsWatchTimeUtil {
    //开始计时点
    static long startTime;
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 开始计时
     */
    public static void startWatch() {
        System.out.println("startWatch");
        startTime = System.currentTimeMillis();
    }
    public static void stopWatch()
    {
    }

    /**
     * 打印从开始时到现在的时间差
     * @param arg 自己的位置标志
     */
    public static void logElapsed(String arg) {
        // startTime stays 0 until startWatch runs, so calls made before it print nothing.
        if(startTime>0) {
            long tempTime = System.currentTimeMillis() - startTime;
            System.out.println(String.format(" time %s is : %d", arg, tempTime));
        }
    }

    /**
     * 打印时间戳
     */
    public static void logTimestamped(String arg){
        System.out.println(String.format(" %s %s", dateFormat.format(new Date()), arg));
    }
}
