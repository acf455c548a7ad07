/*
 * Static helpers that strip padding from fixed-width code strings; codeType does not affect the
 * result.
 */
package com.wellebex.armo.quote.filter;

/**
 * 证券代码过滤: 定长代码(6 字节)与显示代码之间的转换
 */
public final class CodeFilters {

    private CodeFilters() {
    }

    /**
     * 去掉定长代码尾部的 0 字节和空格
     */
    public static String filter(String code, int codeType) {
        if (code == null) {
            return null;
        }
        int end = code.length();
        // Walks back from the end while the char is NUL or a space, so "ABC" followed by two NULs
        // becomes "ABC".
        while (end > 0 && (code.charAt(end - 1) == 0 || code.charAt(end - 1) == ' ')) {
            end--;
        }
        return code.substring(0, end);
    }

    /**
     * 还原为上送的代码, 空代码还原为空串
     */
    public static String restore(String code, int codeType) {
        return code == null ? "" : filter(code, codeType);
    }
}
