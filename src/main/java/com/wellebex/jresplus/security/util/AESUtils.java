/*
 * AES in CBC mode with PKCS5 padding over UTF-8 text. encrypt returns the ciphertext as Base64 and
 * decrypt reverses it. Any exception in either direction is logged and turned into null.
 */
package com.wellebex.jresplus.security.util;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.encoders.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AES/CBC/PKCS5Padding加解密，密文为Base64；失败时返回null
 */
public class AESUtils {
    private static final Logger logger = LoggerFactory.getLogger(AESUtils.class);
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static byte[] run(int mode, byte[] data, byte[] key, byte[] iv) throws Exception {
        // A new Cipher is made for each call because Cipher instances aren't thread-safe.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key must be 16, 24 or 32 bytes and the iv 16 bytes; other sizes make init throw,
        // which both callers turn into null.
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    public static String encrypt(String clearText, byte[] key, byte[] iv) {
        try {
            // A null clearText throws here as well and so also yields null.
            return Base64.toBase64String(run(Cipher.ENCRYPT_MODE, clearText.getBytes(UTF8), key, iv));
        } catch (Exception e) {
            logger.error("AES encrypt failed", e);
            return null;
        }
    }

    public static String decrypt(String cipherText, byte[] key, byte[] iv) {
        try {
            return new String(run(Cipher.DECRYPT_MODE, Base64.decode(cipherText), key, iv), UTF8);
        } catch (Exception e) {
            logger.error("AES decrypt failed", e);
            return null;
        }
    }
}
