/*
 * Decrypts AES cipher text with a key and an IV from SecurityUtils, and returns the clear text, or
 * null when either of them can't be obtained.
 */
package com.wellebex.jresplus.security.common;

import com.wellebex.jresplus.security.util.AESUtils;
import com.wellebex.jresplus.security.util.SecurityUtils;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Description: 解密</p>
 */
public class Decryption {
    private static Logger logger = LoggerFactory.getLogger(Decryption.class);

    public static String decrypt(String content) {
        // Blank input (null, empty or whitespace) skips decryption and is returned unchanged.
        if (!StringUtils.isBlank(content)) {
            byte[] key = SecurityUtils.getKey("2");
            if (key == null || key.length < 1) {
                logger.error("Unable to obtain the key, decryption failure");
                // Setting content to null makes the method return null instead of the undecrypted
                // cipher text.
                content = null;
            } else {
                byte[] iv = SecurityUtils.getIv("2");
                if (iv == null || iv.length < 1) {
                    logger.error("Unable to obtain the key, decryption failure");
                    content = null;
                } else {
                    content = AESUtils.decrypt(content, key, iv);
                }
            }
        }

        return content;
    }
}
