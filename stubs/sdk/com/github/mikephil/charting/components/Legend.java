// Stand-in for MPAndroidChart (Legend): where the legend of a chart sits; the a()/b() setters are the callers' names.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private boolean mDrawInside;
    private boolean mWordWrap;

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        mVerticalAlignment = alignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        mHorizontalAlignment = alignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        mOrientation = orientation;
    }

    public void a(LegendVerticalAlignment alignment) {
        setVerticalAlignment(alignment);
    }

    public void a(LegendHorizontalAlignment alignment) {
        setHorizontalAlignment(alignment);
    }

    public void a(LegendOrientation orientation) {
        setOrientation(orientation);
    }

    /** Draw the legend inside the chart. */
    public void a(boolean inside) {
        mDrawInside = inside;
    }

    /** Wrap legend entries over lines. */
    public void b(boolean wrap) {
        mWordWrap = wrap;
    }
}
