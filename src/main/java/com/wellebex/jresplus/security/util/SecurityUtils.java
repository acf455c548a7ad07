/*
 * Builds an AES key and IV from a properties file at a fixed path. load reads the file again on
 * every call and returns empty properties when the file is absent, so getKey and getIv then return
 * null. store writes properties back and creates parent directories first. getKey passes both key
 * parts to deriveKey, which hashes them together.
 */
package com.wellebex.jresplus.security.util;

import com.wellebex.jresplus.security.common.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Properties;

import org.bouncycastle.util.encoders.Hex;

/**
 * 读取密钥文件（Constants.Path.KEY_FILE_PATH）：AES密钥由文件中的supplierOne与supplierTwo两部分
 * 拼接后取SHA-256的前16字节，向量为文件中iv的十六进制值。缺少任一部分时返回null。
 */
public class SecurityUtils {
    static final String SUPPLIER_ONE = "supplierOne";
    static final String SUPPLIER_TWO = "supplierTwo";
    static final String IV = "iv";

    /**
     * A read failure is thrown as IllegalStateException instead of giving empty properties, so a
     * file that exists but cannot be read is not treated as missing.
     */
    static Properties load() {
        Properties p = new Properties();
        File f = new File(Constants.Path.KEY_FILE_PATH);
        if (f.exists()) {
            try {
                InputStream in = new FileInputStream(f);
                try {
                    p.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                throw new IllegalStateException("Unable to read key file", e);
            }
        }
        return p;
    }

    static void store(Properties p) throws IOException {
        File f = new File(Constants.Path.KEY_FILE_PATH);
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        OutputStream out = new FileOutputStream(f);
        try {
            p.store(out, "");
        } finally {
            out.close();
        }
    }

    static byte[] deriveKey(String one, String two) {
        // If either part is null or empty the result is null, which callers see as no key.
        if (one == null || one.length() == 0 || two == null || two.length() == 0) {
            return null;
        }
        try {
            // The order counts: "ab" then "cd" hashes "abcd", and swapping the parts gives a
            // different key. Only the first 16 of the 32 digest bytes are kept.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((one + two).getBytes("UTF-8"));
            byte[] key = new byte[16];
            System.arraycopy(digest, 0, key, 0, 16);
            return key;
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] getKey(String type) {
        Properties p = load();
        return deriveKey(p.getProperty(SUPPLIER_ONE), p.getProperty(SUPPLIER_TWO));
    }

    public static byte[] getIv(String type) {
        String iv = load().getProperty(IV);
        // A missing or empty iv gives null. Otherwise the hex text is decoded, so 32 hex digits
        // give 16 bytes.
        return iv == null || iv.length() == 0 ? null : Hex.decode(iv);
    }
}
