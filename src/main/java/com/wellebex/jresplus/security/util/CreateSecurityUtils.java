/*
 * Key material for the encrypting side, kept in the properties file that SecurityUtils loads and
 * stores. The key is derived from supplierOne, which is created at random on first use, together
 * with the caller's supplierTwo. supplierTwo is written to the file whenever it differs from the
 * stored one. The iv is also created once and reused, and I/O errors print a stack trace and
 * return null.
 */
package com.wellebex.jresplus.security.util;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Properties;

import org.bouncycastle.util.encoders.Hex;

/**
 * 生成密文一侧的密钥工具：密钥文件缺少supplierOne或iv时随机生成并写入，supplierTwo由调用方给出
 * 并记入文件，使SecurityUtils能还原同一密钥。
 */
public class CreateSecurityUtils {

    private static String ensure(Properties p, String name) throws IOException {
        String value = p.getProperty(name);
        if (value == null || value.length() == 0) {
            // 16 random bytes become 32 hex characters; the file is saved at once so later calls
            // reuse the same value.
            byte[] random = new byte[16];
            new SecureRandom().nextBytes(random);
            value = Hex.toHexString(random);
            p.setProperty(name, value);
            SecurityUtils.store(p);
        }
        return value;
    }

    public static byte[] getKey(String type, String supplierTwo) {
        // Without supplierTwo no key is derived and the file is left untouched.
        if (supplierTwo == null || supplierTwo.length() == 0) {
            return null;
        }
        try {
            Properties p = SecurityUtils.load();
            String one = ensure(p, SecurityUtils.SUPPLIER_ONE);
            // The file is rewritten only when the stored supplierTwo differs, such as on first use
            // or after the caller passes a new one.
            if (!supplierTwo.equals(p.getProperty(SecurityUtils.SUPPLIER_TWO))) {
                p.setProperty(SecurityUtils.SUPPLIER_TWO, supplierTwo);
                SecurityUtils.store(p);
            }
            return SecurityUtils.deriveKey(one, supplierTwo);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] getIv(String type) {
        try {
            // The iv hex is decoded into bytes; a freshly generated value gives a 16-byte iv.
            return Hex.decode(ensure(SecurityUtils.load(), SecurityUtils.IV));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
