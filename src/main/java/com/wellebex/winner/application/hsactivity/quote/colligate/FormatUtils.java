/*
 * Turns numbers and digit strings into display text for quote screens. The amount, volume and
 * price methods divide by 1e11, 1e8 or 1e4 and append 千亿, 亿 or 万 for the first step where the
 * scaled magnitude exceeds 1, otherwise they format the plain value. Most double methods show zero
 * as "--", and all share static DecimalFormat instances.
 */
package com.wellebex.winner.application.hsactivity.quote.colligate;

import android.text.TextUtils;

import com.wellebex.winner.tools.StringUtils;

import java.text.DecimalFormat;

public class FormatUtils {

    public static String formatAmount(double value) {
        String res = null;
        if (value == 0) {
            res = "--";
        } else {
            double temp;
            // The test is strictly greater than 1, so exactly 10000 falls through to "10,000.000";
            // 123456789 gives 1.23456789 at the 亿 step and prints "1.23亿".
            if (Math.abs(temp = value / 100000000000d) > 1) {
                res = twoDecimalFormat.format(temp) + "千亿";
            } else if (Math.abs(temp = value / 100000000) > 1) {
                res = twoDecimalFormat.format(temp) + "亿";
            } else if (Math.abs(temp = value / 10000) > 1) {
                res = twoDecimalFormat.format(temp) + "万";
            } else {
                res = preciseFormat.format(value);
            }
        }

        return res;
    }

    public static String formatPercent(double value) {
        if (value == 0) {
            return "--";
        } else {
            // The value is not multiplied by 100, so 3.5 gives "3.50%".
            return twoDecimalFormat.format(value) + "%";
        }
    }

    /**
     * 数字自动截取位数
     * @param cut 保留几位小数
     */
    public static String formatDigits(double value, int cut) {
        String res = null;
        if (value == 0) {
            res = "--";
        } else {
            if (cut == 2) {
                res = twoDecimalFormat.format(value);
            } else if (cut == 0) {
                res = integerFormat.format(value);
            } else {
                // Other cuts put that many zeros after the point, e.g. cut 3 builds "###,##0.000"
                // and cut 1 builds "###,##0.0".
                String template = "###,##0.";
                String arg = String.format("%0" + cut + "d", 0);
                res = new DecimalFormat(template + arg).format(value);
            }
        }
        return res;
    }
    /**
     * Grouped thousands with no fraction; DecimalFormat rounds half-even by default, so 2.5
     * becomes "2" and 3.5 becomes "4".
     */
    private static DecimalFormat integerFormat = new DecimalFormat("###,##0");

    public static String formatInteger(double value) {
        return integerFormat.format(value);
    }

    public static String formatOrDefault(double value, String defaultVal) {
        // Zero returns defaultVal instead of "0"; any other value is grouped and rounded as in
        // formatInteger.
        return value == 0 ? defaultVal : integerFormat.format(value);
    }

    /**
     * Same unit steps as formatAmount, but every branch drops the fraction, e.g. 123456789 gives
     * "1亿".
     */
    public static String formatAmountInteger(double value) {
        String res = null;
        if (value == 0) {
            res = "--";
        } else {
            double temp;
            if (Math.abs(temp = value / 100000000000d) > 1) {
                res = integerFormat.format(temp) + "千亿";
            } else if (Math.abs(temp = value / 100000000) > 1) {
                res = integerFormat.format(temp) + "亿";
            } else if (Math.abs(temp = value / 10000) > 1) {
                res = integerFormat.format(temp) + "万";
            } else {
                res = integerFormat.format(value);
            }
        }

        return res;
    }

    public static String formatDate(String date) {
        // Strings under four characters or already holding a dash return unchanged; an eight-digit
        // yyyyMMdd string becomes yyyy-MM-dd, the insert at 7 counting the first dash.
        if (date == null || date.length() < 4 || date.contains("-")) {
            return date;
        }
        StringBuffer stringBuffer = new StringBuffer(date);
        stringBuffer.insert(4, "-");
        stringBuffer.insert(7, "-");
        return stringBuffer.toString();
    }

    //93000 换成 09:30:00
    public static String formatTime(String time) {
        if (time == null || time.length() < 5 || time.contains(":")) {
            return time;
        }
        StringBuffer stringBuffer = new StringBuffer(time);
        // Both positions come from the original length, the second already shifted by the first
        // colon: "143000" becomes "14:3000", then "14:30:00"; a five-digit time gets a leading
        // zero to reach eight characters.
        stringBuffer.insert(time.length() - 4, ":");
        stringBuffer.insert(time.length() - 1, ":");

        if (stringBuffer.length() < 8) {
            stringBuffer.insert(0, "0");
        }
        return stringBuffer.toString();
    }
    /**
     * Up to two decimals, no trailing zeros and no grouping.
     */
    private static DecimalFormat shortFormat = new DecimalFormat("#.##");

    public static String formatVolume(long volume) {
        String res;
        float temp;
        // No zero check here, so 0 gives "0"; 150000 becomes 15.0 at the 万 step and prints "15万".
        // Float division keeps about seven significant digits.
        if (Math.abs(temp = volume / 100000000000f) > 1) {
            res = shortFormat.format(temp) + "千亿";
        } else if (Math.abs(temp = volume / 100000000f) > 1) {
            res = shortFormat.format(temp) + "亿";
        } else if (Math.abs(temp = volume / 10000f) > 1) {
            res = shortFormat.format(temp) + "万";
        } else {
            res = String.valueOf(volume);
        }
        return res;
    }

    /**
     * 自动截取价格位数
     */
    public static String formatPrice(String price) {
        // Null or empty becomes "--".
        if (TextUtils.isEmpty(price)) {
            return "--";
        }
        String res = price;
        int indexOf = price.indexOf(".");
        if (indexOf != -1) {
            // cut counts the point itself, so "12.34567" (cut 6) is reformatted to three decimals
            // with units; prices with three or fewer decimals, or no point, return unchanged.
            int cut = price.length() - indexOf;
            if (cut > 4) {
                //截取3位
                double d = StringUtils.toDoubleOrDefault(price, 0.0);
                double temp;
                if (Math.abs(temp = d / 100000000000d) > 1) {
                    res = preciseFormat.format(temp) + "千亿";
                } else if (Math.abs(temp = d / 100000000) > 1) {
                    res = preciseFormat.format(temp) + "亿";
                } else if (Math.abs(temp = d / 10000) > 1) {
                    res = preciseFormat.format(temp) + "万";
                } else {
                    res = preciseFormat.format(d);
                }
            }
        }
        return res;
    }
    /**
     * Static initializers run when the class loads, before any method call, so these formats can
     * be declared after the methods that use them.
     */
    private static DecimalFormat preciseFormat = new DecimalFormat("###,##0.000");
    private static DecimalFormat twoDecimalFormat = new DecimalFormat("###,##0.00");
}
