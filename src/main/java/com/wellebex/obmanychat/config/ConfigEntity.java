/*
 * Public mutable fields with default values; callers read and assign them directly, and
 * connectMode takes one of the MODE_ constants.
 */
package com.wellebex.obmanychat.config;

/**
 * 多人视频的参数配置类
 */
public class ConfigEntity {

    /**
     * Integer codes for connectMode, from 0 to 4.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_DUAL = 2;
    public static final int MODE_TRIPLE = 3;
    public static final int MODE_QUAD = 4;
    /**
     * The string fields start empty rather than null.
     */
    public String username = "";
    public String password = "";
    public String serverAddress = "";
    public int maxConnections = 1;
    public int logLevel = 0;
    public int connectMode = MODE_NONE;
    /**
     * 100000, which is 100 seconds if read as milliseconds.
     */
    public int timeoutMillis = 100000;
    public int pageSize = 10;
    public int retryTimes = 3;
    public int bufferCount = 1;
    public int threadCount = 1;
    public int flags = 0;
    public int maxRetries = 3;
    public int offset = 0;
    public int index = 0;
    public int frameRate = 1;
    public int quality = 0;
    public int scale = 1;
    public int rotation = 0;
    public int priority = 0;
    public int frameDelay = 5;
    /**
     * Without initializers, Java sets these to false and 0.
     */
    public boolean enabled;
    public int retryCount;
    public int sampleSize = 3;
    public int holdCount = 3;
}
