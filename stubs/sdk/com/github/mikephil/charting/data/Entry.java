// Stand-in for MPAndroidChart (Entry): one point of a data set; c() and l() are the names the callers use.
package com.github.mikephil.charting.data;

public class Entry {
    private final float mX;
    private final float mY;
    private Object mData;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public Entry(float x, float y, Object data) {
        this(x, y);
        mData = data;
    }

    /** The y value. */
    public float c() {
        return mY;
    }

    /** The x value. */
    public float l() {
        return mX;
    }
}
