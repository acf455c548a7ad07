/*
 * Encrypts and decrypts byte arrays with Triple DES using one key. The key is read once from a raw
 * resource in a static initializer, so the application instance must exist before this class is
 * first used. Each call to encrypt or decrypt creates a new Cipher with the bare "DESede" name, so
 * mode and padding are the provider's defaults. Decryption reverses encryption because both use
 * the same name and key. Any failure is swallowed and shows up only as a null return.
 */
package com.wellebex.winner.tools;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 使用3DES对byte[]进行加密与解密，密钥从原始资源文件中读取.
 */
public class Des3 {
    private final static String ALGORITHM = "DESede";
    public final static String UTF8_CHARSET = "utf-8";
    /**
     * Stays null if reading the resource fails; cipher init then throws and both methods return
     * null.
     */
    private static SecretKey secretKey;
    static {
        InputStream inputStream = null;
        try {
            inputStream = WinnerApplication.getInstance().getResources().openRawResource(R.raw.security);
            // The buffer is sized by available() and filled by a single read, so the key is
            // whatever bytes that read delivers.
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            secretKey = new SecretKeySpec(bytes, ALGORITHM);
        }
        catch (IOException e) {
        }
        finally {
            if (inputStream != null)
                try {
                    inputStream.close();
                }
                catch (IOException e) {
                }
        }
    }


    /**
     * 加密
     * @param src
     *            byte[]
     * @return byte[]
     */
    public static byte[] encrypt(byte[] src) {
        try {
            // Cipher initialisation rejects a key whose length is not valid for DESede, which
            // lands in the catch blocks below.
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return cipher.doFinal(src);
        }
        catch (NoSuchAlgorithmException e1) {
        }
        catch (NoSuchPaddingException e2) {
        }
        catch (Exception e3) {
        }
        // Null means failure of any kind, so callers must check before using the result.
        return null;
    }

    /**
     * 解密
     * @param src
     *            byte[]
     * @return byte[]
     */
    public static byte[] decrypt(byte[] src) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return cipher.doFinal(src);
        }
        catch (NoSuchAlgorithmException e1) {
        }
        catch (NoSuchPaddingException e2) {
        }
        catch (Exception e3) {
        }
        return null;
    }

    /**
     * Logs the plaintext, the ciphertext decoded with the platform charset, and the decrypted
     * text, which should match the original; args is never read.
     */
    public static void selfTest(String[] args) throws UnsupportedEncodingException {
        String szSrc = "This is a 3DES test. 测试";
        HsLog.info("加密前的字符串:" + szSrc);
        byte[] encoded = encrypt(szSrc.getBytes(UTF8_CHARSET));
        HsLog.info("加密后的字符串:" + new String(encoded));
        byte[] srcBytes = decrypt(encoded);
        HsLog.info("解密后的字符串:" + new String(srcBytes, UTF8_CHARSET));
    }

}
