// Stand-in for MPAndroidChart (AxisBase): an axis's range, labels and lines.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter mValueFormatter;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private float mGranularity = 1f;
    private float mAxisMaximum = Float.NaN;
    private float mTextSize = 10f;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public void setLabelCount(int count, boolean force) {
        // The count is kept as given, while MPAndroidChart clamps it to between 2 and 25.
        mLabelCount = count;
        mForceLabels = force;
    }

    /** Draw the grid lines. */
    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    /** Draw the axis line. */
    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    /** Smallest step between labels. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    /** Fixed maximum of the axis. */
    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    /** Label text size. */
    public void setTextSize(float size) {
        mTextSize = size;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }
}
