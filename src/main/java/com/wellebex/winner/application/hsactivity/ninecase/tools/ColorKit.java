package com.wellebex.winner.application.hsactivity.ninecase.tools;

import android.content.Context;

import com.wellebex.winner.application.base.WinnerApplication;

public class ColorKit {
    /**
     * Resolves the color through the application context returned by
     * WinnerApplication.getInstance().
     */
    public static int getColor3(int resId) {
        return ColorKit.getColor4(WinnerApplication.getInstance(), resId);
    }

    public static int getColor4(Context context, int id) {
        return context.getResources().getColor(id);
    }
}
