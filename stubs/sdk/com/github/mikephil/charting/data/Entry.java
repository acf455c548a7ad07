// Stand-in for MPAndroidChart (Entry): one point of a data set.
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
    public float getY() {
        return mY;
    }

    /** The x value. */
    public float getX() {
        return mX;
    }
}
