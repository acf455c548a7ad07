/*
 * Formats numeric text to a fixed scale with half-up rounding: "2.345" at scale 2 gives "2.35",
 * and "3" gives "3.00". Text that does not parse comes back unchanged.
 */
package com.wellebex.winner.userinfo.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数值显示工具。
 */
public class Util {

    /** 按给定小数位四舍五入显示数值；不是数值时原样返回 */
    public static String numberToString(String number, int scale) {
        try {
            // Surrounding spaces are trimmed before parsing, so " 1.5" still formats.
            return new BigDecimal(number.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }
}
