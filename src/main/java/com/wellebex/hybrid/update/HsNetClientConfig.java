package com.wellebex.hybrid.update;

/** 网络客户端的超时（毫秒）和User-Agent */
public class HsNetClientConfig {
    /**
     * Public and static, so callers can change them for the whole process. Timeouts are in
     * milliseconds.
     */
    public static long connectionTimeout = 30 * 1000;
    public static long readTimeout = 60 * 1000;
    public static String userAgent = "Hybrid-Android";
}
