/*
 * Constants for the security component; the key-file path is read from the system property once,
 * when Path is first used, and the relative default resolves against the working directory.
 */
package com.wellebex.jresplus.security.common;

/**
 * 加密组件的常量
 */
public class Constants {
    public static class Path {
        /** 密钥和向量文件，可由系统属性jresplus.security.keyfile指定 */
        public static final String KEY_FILE_PATH = System.getProperty("jresplus.security.keyfile",
                "conf/security.properties");
    }
}
