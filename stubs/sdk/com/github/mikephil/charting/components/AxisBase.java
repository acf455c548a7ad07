// Stand-in for MPAndroidChart (AxisBase): an axis's range, labels and lines; the one-letter setters are the callers' names.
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

    /**
     * Stored as given; the library clamps the count to 2 through 25.
     */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    /** Draw the grid lines. */
    public void a(boolean enabled) {
        mDrawGridLines = enabled;
    }

    /** Draw the axis line. */
    public void b(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    /** Smallest step between labels. */
    public void c(float granularity) {
        mGranularity = granularity;
    }

    /** Fixed maximum of the axis. */
    public void f(float max) {
        mAxisMaximum = max;
    }

    /** Label text size. */
    public void l(float size) {
        mTextSize = size;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }
}
