// Stand-in for MPAndroidChart (ColorTemplate): chart colours; a() and g are the names the callers use.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    /** The material palette of chart colours. */
    public static final int[] g = {Color.rgb(46, 204, 113), Color.rgb(241, 196, 15), Color.rgb(231, 76, 60), Color.rgb(52, 152, 219)};

    /** The holo blue colour. */
    public static int a() {
        return Color.rgb(51, 181, 229);
    }
}
