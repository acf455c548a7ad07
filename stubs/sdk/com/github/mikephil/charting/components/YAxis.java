// Stand-in for MPAndroidChart (YAxis).
package com.github.mikephil.charting.components;

/**
 * This stub has no no-argument constructor, unlike MPAndroidChart's, which defaults to LEFT.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mDependency;

    public YAxis(AxisDependency dependency) {
        mDependency = dependency;
    }
}
