/*
 * Formats the present moment with a caller-given pattern in the default locale; `currentTime`
 * gives date and time separated by two spaces.
 */
package com.wellebex.winner.application.hsactivity.ninelattice;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
    public static String formatTime(String pattern) {
        Date date = new Date();
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
    public static String currentTime() {
        return formatTime("yyyy-MM-dd  HH:mm:ss");
    }
}
