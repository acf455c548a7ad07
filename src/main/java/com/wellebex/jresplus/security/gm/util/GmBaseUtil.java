/*
 * Shared helpers; isEmpty treats null and zero-length arrays the same way.
 */
package com.wellebex.jresplus.security.gm.util;

/**
 * 国密工具的公共方法
 */
public class GmBaseUtil {
    public static boolean isEmpty(byte[] data) {
        return data == null || data.length == 0;
    }
}
