/*
 * Masking helpers built on one routine, keep, which copies a chosen number of leading and trailing
 * characters and stars out the rest while keeping the length. Each public method picks its counts:
 * mobile phones keep 3 and 4, ID and bank cards keep 6 and 4, and secrets, passwords and amounts
 * are fully starred. Null input returns null from every method.
 */
package com.wellebex.jresplus.security.sensitive;

/**
 * 各类敏感信息的默认脱敏：保留首尾若干字符，其余以*代替
 */
public class SensitiveInfoBasic {

    /** 保留前front个与后back个字符；字符不够时全部以*代替 */
    static String keep(String value, int front, int back) {
        if (value == null) {
            return null;
        }
        int len = value.length();
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            // A value no longer than front+back is fully starred: keep("13812", 3, 4) gives
            // "*****", while keep("13812345678", 3, 4) gives "138****5678".
            boolean visible = len > front + back && (i < front || i >= len - back);
            sb.append(visible ? value.charAt(i) : '*');
        }
        return sb.toString();
    }

    public static String maskName(String value) {
        // Names shorter than two characters are returned unmasked; longer ones keep only the first
        // character, so "Alice" becomes "A****".
        return value == null || value.length() < 2 ? value : keep(value, 1, 0);
    }

    public static String maskIdCard(String value) {
        return keep(value, 6, 4);
    }

    public static String maskFixedPhone(String value) {
        return keep(value, 0, 4);
    }

    public static String maskMobilePhone(String value) {
        return keep(value, 3, 4);
    }

    /** 隐藏末尾sensitiveSize个字符 */
    public static String maskAddress(String value, int sensitiveSize) {
        if (value == null) {
            return null;
        }
        // Clamped at 0 so a sensitiveSize larger than the value stars all of it; "Main St 12" with
        // 3 gives "Main St***".
        int visible = Math.max(0, value.length() - sensitiveSize);
        return value.substring(0, visible) + keep(value.substring(visible), 0, 0);
    }

    public static String maskEmail(String value) {
        int at = value == null ? -1 : value.indexOf('@');
        // With no '@', or with at most one character before it, the value is returned unchanged.
        if (at <= 1) {
            return value;
        }
        return keep(value.substring(0, at), 1, 0) + value.substring(at);
    }

    public static String maskBankCard(String value) {
        return keep(value, 6, 4);
    }

    public static String maskSecretKey(String value) {
        return keep(value, 0, 0);
    }

    public static String maskPassword(String value) {
        return keep(value, 0, 0);
    }

    public static String maskAccount(String value) {
        return keep(value, 0, 4);
    }

    public static String maskPasswordQuestion(String value) {
        return keep(value, 0, 0);
    }

    public static String maskPasswordAnswer(String value) {
        return keep(value, 0, 0);
    }

    public static String maskFamilyName(String value) {
        return maskName(value);
    }

    public static String maskFamilyPhone(String value) {
        return maskMobilePhone(value);
    }

    public static String maskTradeAmount(String value) {
        return keep(value, 0, 0);
    }

    public static String maskAccountBalance(String value) {
        return keep(value, 0, 0);
    }

    public static String maskTradeObject(String value) {
        // Keeps only the first character, but unlike maskName it also stars one-character values,
        // since keep("X", 1, 0) gives "*".
        return keep(value, 1, 0);
    }
}
