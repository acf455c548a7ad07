// Stand-in for MPAndroidChart (PieChart): a pie chart's data and settings (it draws no slices).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

/**
 * Only stores the pie settings. setRotationAngle keeps the raw angle, where MPAndroidChart
 * normalizes it into 0 to 360, and the class extends Chart directly rather than PieRadarChartBase.
 */
public class PieChart extends Chart<PieData> {
    private boolean mUsePercentValues;
    private boolean mDrawEntryLabels = true;
    private CharSequence mCenterText = "";
    private boolean mDrawCenterText = true;
    private float mCenterTextRadiusPercent = 100f;
    private float mHoleRadius = 50f;
    private int mHoleColor = 0xFFFFFFFF;
    private boolean mDrawHole = true;
    private float mTransparentCircleRadius = 55f;
    private int mTransparentCircleColor = 0xFFFFFFFF;
    private int mTransparentCircleAlpha = 100;
    private float mMaxAngle = 360f;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterTextRadiusPercent(float percent) {
        mCenterTextRadiusPercent = percent;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setMaxAngle(float angle) {
        mMaxAngle = Math.max(90f, Math.min(angle, 360f));
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }
}
