// Stand-in for MPAndroidChart (Utils): number formatting for chart labels.
package com.github.mikephil.charting.utils;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Zero keeps its fraction digits here ("0.00" for two), where MPAndroidChart returns a plain "0".
 */
public class Utils {

    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        format.setMinimumFractionDigits(digitCount);
        format.setMaximumFractionDigits(digitCount);
        format.setGroupingUsed(separateThousands);
        return format.format(number);
    }
}
