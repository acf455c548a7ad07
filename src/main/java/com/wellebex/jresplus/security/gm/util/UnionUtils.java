/*
 * Hex conversion through Bouncy Castle: encoding gives lowercase digits, and decoding turns each
 * pair of digits into one byte.
 */
package com.wellebex.jresplus.security.gm.util;

import org.bouncycastle.util.encoders.Hex;

/**
 * 字节与十六进制串的转换
 */
public class UnionUtils {
    public static String bytesToHexString(byte[] data) {
        return Hex.toHexString(data);
    }

    public static byte[] packHexString(String hex) {
        return Hex.decode(hex);
    }
}
