/*
 * Converts dp to pixels with the display density. The result is rounded to a whole number but
 * returned as a float; 10 dp at density 2.75 gives 28.
 */
package com.wellebex.winner.userinfo.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算。
 */
public class ScreenUtils {

    /** dp 转像素，四舍五入 */
    public static float dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
