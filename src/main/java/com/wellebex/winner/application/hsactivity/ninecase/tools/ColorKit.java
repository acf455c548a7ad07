/*
 * Resolves a color resource id to its color value, through a given Context or, when none is
 * passed, the application instance.
 */
package com.wellebex.winner.application.hsactivity.ninecase.tools;

import android.content.Context;

import com.wellebex.winner.application.base.WinnerApplication;

public class ColorKit {
    public static int getColor(int resId) {
        return ColorKit.getColor(WinnerApplication.getInstance(), resId);
    }

    public static int getColor(Context context, int id) {
        return context.getResources().getColor(id);
    }
}
