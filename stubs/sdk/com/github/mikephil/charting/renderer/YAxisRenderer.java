// Stand-in for MPAndroidChart (YAxisRenderer): the drawer of a y axis (this stand-in draws nothing).
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.components.YAxis;

public class YAxisRenderer {
    private final YAxis mAxis;

    public YAxisRenderer(YAxis axis) {
        mAxis = axis;
    }
}
