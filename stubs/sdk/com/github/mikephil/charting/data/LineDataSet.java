// Stand-in for MPAndroidChart (LineDataSet): a line series and its style.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    public enum Mode {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    private Mode mMode = Mode.LINEAR;
    private int mCircleColor;
    private int mFillColor;
    private int mFillAlpha = 85;
    private float mLineWidth = 1f;
    private float mCircleRadius = 4f;
    private float mValueTextSize = 17f;
    private float mCircleHoleRadius = 2f;
    private float mFormSize = 8f;
    private boolean mDrawValues = true;
    private boolean mDrawCircleHole = true;
    private boolean mHighlightEnabled = true;
    private boolean mDrawCircles = true;
    private boolean mDrawFilled;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
        mColors.add(0xFF8CEAFF);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /** Line colour. */
    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    /** Circle colour. */
    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    /** Fill colour. */
    public void setFillColor(int color) {
        mFillColor = color;
    }

    /** Fill alpha. */
    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    /** Line width. */
    public void setLineWidth(float width) {
        // The width is stored as given, while MPAndroidChart clamps it to at most 10 and converts
        // it from dp to pixels.
        mLineWidth = width;
    }

    /** Circle radius. */
    public void setCircleRadius(float radius) {
        // Any radius is kept as given, while MPAndroidChart converts it from dp to pixels and
        // ignores radii below 1, logging an error.
        mCircleRadius = radius;
    }

    /** Value text size. */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    /** Circle hole radius. */
    public void setCircleHoleRadius(float radius) {
        mCircleHoleRadius = radius;
    }

    /** Legend form size. */
    public void setFormSize(float size) {
        mFormSize = size;
    }

    /** Draw the values. */
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    /** Draw the circle holes. */
    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    /** Highlight on touch. */
    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    /** Draw the circles. */
    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    /** Fill the area under the line. */
    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }
}
