// Stand-in for MPAndroidChart (BarLineChartBase): a chart with x and y axes; a tap highlights the nearest x value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.YAxisRenderer;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> implements LineDataProvider {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final YAxisRenderer mLeftRenderer = new YAxisRenderer(mAxisLeft);
    private boolean mDrawGridBackground = true;
    private boolean mPinchZoom;
    private boolean mDoubleTapToZoom = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mDrawBorders;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxisRenderer getRendererLeftYAxis() {
        return mLeftRenderer;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /**
     * This flag and the drag, scale and double-tap flags are only stored, and the stub's touch
     * handling never reads them, while in MPAndroidChart they switch those gestures on and off.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    @Override
    public float getYChartMax() {
        return mData == null ? 0f : mData.getYMax();
    }

    @Override
    public float getYChartMin() {
        return mData == null ? 0f : mData.getYMin();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchEnabled() || mData == null || mData.getEntryCount() == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && isHighlightPerTapEnabled()) {
            float min = Float.MAX_VALUE;
            for (int i = 0; i < mData.getDataSets().size(); i++) {
                min = Math.min(min, mData.getDataSets().get(i).getXMin());
            }
            float max = Float.isNaN(mXAxis.getAxisMaximum()) ? mData.getXMax() : mXAxis.getAxisMaximum();
            float left = getPaddingLeft() + mExtraLeft;
            float width = getWidth() - left - getPaddingRight() - mExtraRight;
            // Unlike MPAndroidChart, which finds the nearest entry through its view-port transform
            // and handles drag and zoom in its touch listener, the stub maps the tap linearly over
            // the padded width, with no zoom or pan, and always uses data set 0; for example, left
            // 0, width 100, min 0 and max 10 put a tap at 50 on x 5.
            float x = width <= 0 ? min : min + (event.getX() - left) / width * (max - min);
            highlightValues(new Highlight[]{new Highlight(x, 0)});
        }
        return true;
    }
}
