// Stand-in for MPAndroidChart (ChartData): the data sets of a chart, their ranges and the value style.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected final List<T> mDataSets = new ArrayList<>();
    private boolean mDrawValues = true;
    private float mValueTextSize = 10f;
    private int mValueTextColor = 0xFF000000;

    public List<T> getDataSets() {
        return mDataSets;
    }

    /** Adds a data set. */
    public void addDataSet(T dataSet) {
        mDataSets.add(dataSet);
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** The largest x value of all data sets. */
    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            max = Math.max(max, set.getXMax());
        }
        return max;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            max = Math.max(max, set.getYMax());
        }
        return max;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T set : mDataSets) {
            min = Math.min(min, set.getYMin());
        }
        return min;
    }

    /** Draw the values of every data set. */
    public void setDrawValues(boolean enabled) {
        // The stub keeps this as one flag on the data object, while MPAndroidChart passes it to
        // each data set the data holds at the time; the text size and colour setters below behave
        // the same way.
        mDrawValues = enabled;
    }

    /** Value text size of every data set. */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    /** Value text colour of every data set. */
    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }
}
