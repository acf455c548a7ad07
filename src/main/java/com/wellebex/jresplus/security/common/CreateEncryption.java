/*
 * Encrypts clear text with AES using a key and an IV from CreateSecurityUtils. It prefixes the
 * result with "HSP:" so that EncryptPropertyPlaceholderConfigurer can spot it and pass the rest to
 * Decryption.
 */
package com.wellebex.jresplus.security.common;

import com.wellebex.jresplus.security.util.AESUtils;
import com.wellebex.jresplus.security.util.CreateSecurityUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Description: 生成秘文</p>
 *
 */
public class CreateEncryption {
    private static Logger logger = LoggerFactory.getLogger(CreateEncryption.class);

    /**
     * 加密
     */
    public static String encrypt(String clearText, String supplierTwo) {
        String cipherText = "";
        byte[] key = CreateSecurityUtils.getKey("1", supplierTwo);
        // A null or empty key stops the work and returns an error message instead of cipher text,
        // so a result without the "HSP:" prefix means failure.
        if (key == null || key.length < 1) {
            logger.error("Unable to obtain the key, end");
            cipherText = "Unable to obtain the key, end";
            return cipherText;
        }

        byte[] iv = CreateSecurityUtils.getIv("1");
        if (iv == null || iv.length < 1) {
            logger.error("Unable to obtain the key, end");
            cipherText = "Unable to obtain the Iv, end";
            return cipherText;
        }
        System.out.println("获取密钥和向量文件位置" + Constants.Path.KEY_FILE_PATH);
        cipherText = AESUtils.encrypt(clearText, key, iv);

        return "HSP:" + cipherText;
    }
}
