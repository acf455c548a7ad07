/*
 * Startup check that the key file yields both a key and an iv for type "2". When either one is
 * null it logs the key-file path as an error and returns false; otherwise it returns true.
 */
package com.wellebex.jresplus.security.context;

import com.wellebex.jresplus.security.common.Constants;
import com.wellebex.jresplus.security.util.SecurityUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 加密组件启动：检查密钥文件能否给出密钥和向量，不能时记录错误（加密配置将无法解密）。
 */
public class EncryptStarter {
    private static final Logger logger = LoggerFactory.getLogger(EncryptStarter.class);

    public static boolean start() {
        boolean ready = SecurityUtils.getKey("2") != null && SecurityUtils.getIv("2") != null;
        if (!ready) {
            logger.error("Key file {} lacks the key or iv, encrypted properties can't be decrypted",
                    Constants.Path.KEY_FILE_PATH);
        }
        return ready;
    }
}
