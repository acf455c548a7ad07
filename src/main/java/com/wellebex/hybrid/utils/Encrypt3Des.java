package com.wellebex.hybrid.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地配置值的3DES加解密（Base64文本）。密钥由sEncryptKey1、调用方的lockKey、sEncryptKey2拼接后
 * 取SHA-256的前24字节。
 */
public class Encrypt3Des {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    public static String sEncryptKey1 = "";
    public static String sEncryptKey2 = "";

    private static Cipher cipher(int mode, String lockKey) throws Exception {
        // Key material is the three strings joined in this order. Changing either static part
        // changes the key for every stored value.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((sEncryptKey1 + lockKey + sEncryptKey2).getBytes(UTF8));
        byte[] key = new byte[24];
        // DESede takes a 24-byte key, so only the first 24 of the 32 digest bytes are used.
        System.arraycopy(digest, 0, key, 0, 24);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "DESede"));
        return cipher;
    }

    public static String encrypt(String value, String lockKey) throws Exception {
        // Null or empty input maps to empty output without touching the cipher.
        if (value == null || value.length() == 0) {
            return "";
        }
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, lockKey).doFinal(value.getBytes(UTF8)), Base64.NO_WRAP);
    }

    public static String decrypt(String value, String lockKey) throws Exception {
        if (value == null || value.length() == 0) {
            return "";
        }
        return new String(cipher(Cipher.DECRYPT_MODE, lockKey).doFinal(Base64.decode(value, Base64.NO_WRAP)), UTF8);
    }
}
