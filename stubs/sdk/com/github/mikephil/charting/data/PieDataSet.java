// Stand-in for MPAndroidChart (PieDataSet): the slices of a pie and their style.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    private final List<Integer> mValueTextColors = new ArrayList<>();
    private float mSliceSpace;
    private float mSelectionShift = 18f;
    private float mValueLinePart1OffsetPercentage = 75f;
    private float mValueLinePart1Length = 0.3f;
    private float mValueLinePart2Length = 0.4f;
    private ValuePosition mXValuePosition = ValuePosition.INSIDE_SLICE;
    private ValuePosition mYValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /** Slice colours. */
    public void setColors(List<Integer> colors) {
        mColors.clear();
        mColors.addAll(colors);
    }

    /** Value text colours. */
    public void setValueTextColors(List<Integer> colors) {
        mValueTextColors.clear();
        mValueTextColors.addAll(colors);
    }

    /** Space between slices. */
    public void setSliceSpace(float space) {
        // The space is kept as given, while MPAndroidChart clamps it to between 0 and 20 and
        // converts it from dp to pixels.
        mSliceSpace = space;
    }

    /** Shift of a selected slice. */
    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }

    /** Where the value line starts, in percent of the radius. */
    public void setValueLinePart1OffsetPercentage(float percentage) {
        mValueLinePart1OffsetPercentage = percentage;
    }

    /** Length of the first part of the value line. */
    public void setValueLinePart1Length(float length) {
        mValueLinePart1Length = length;
    }

    /** Length of the second part of the value line. */
    public void setValueLinePart2Length(float length) {
        mValueLinePart2Length = length;
    }

    /** Where the x label sits. */
    public void setXValuePosition(ValuePosition position) {
        mXValuePosition = position;
    }

    /** Where the y value sits. */
    public void setYValuePosition(ValuePosition position) {
        mYValuePosition = position;
    }
}
