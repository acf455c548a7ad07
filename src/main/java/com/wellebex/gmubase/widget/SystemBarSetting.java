/*
 * Makes the content view fit system windows and, on Lollipop or later with a non-zero color, sets
 * the status bar color; a color of 0 leaves the bar unchanged.
 */
package com.wellebex.gmubase.widget;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏设置：内容区让出系统栏位置，color不为0时给状态栏着色
 */
public class SystemBarSetting {

    public static void apply(Activity activity, View content, int color) {
        if (content != null) {
            content.setFitsSystemWindows(true);
        }
        if (color != 0 && activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
