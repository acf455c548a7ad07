/*
 * Static Base64 text encoding and decoding, handed off to Bouncy Castle's encoder.
 */
package com.wellebex.jresplus.security.gm.util;

import org.bouncycastle.util.encoders.Base64;

/**
 * Base64编解码
 */
public class GmBase64Util {
    public static String encode(byte[] data) {
        return Base64.toBase64String(data);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data);
    }
}
