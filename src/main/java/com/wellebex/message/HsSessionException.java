/*
 * Checked exception that carries only a message and no cause.
 */
package com.wellebex.message;

/**
 * 会话创建失败。
 */
public class HsSessionException extends Exception {
    public HsSessionException(String message) {
        super(message);
    }
}
