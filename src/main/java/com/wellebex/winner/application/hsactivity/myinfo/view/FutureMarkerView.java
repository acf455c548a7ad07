/*
 * Chart marker that shows the highlighted value in a TextView and is drawn centred above the
 * touched point. Candle entries show their close price with 0 digits and grouping on, and other
 * entries show their y value through Tool.formatDecimal with 2.
 */
package com.wellebex.winner.application.hsactivity.myinfo.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.wellebex.winner.R;
import com.wellebex.winner.tools.Tool;

public class FutureMarkerView extends MarkerView {


    private TextView contentView;

    public FutureMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentView = (TextView) findViewById(R.id.tvContent);
    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

            contentView.setText("" + Utils.formatNumber(ce.getClose(), 0, true));
        } else {
            contentView.setText(Tool.formatDecimal(2, "" + e.getY()));
           }

        // Called after the text is set so that the base MarkerView measures and lays out the label
        // with its new content.
        super.refreshContent(e, highlight);
    }
    @Override
    public MPPointF getOffset() {
        // The negative half width centres the marker over the point, and the negative height puts
        // its bottom edge on the point. For example, 120x40 gives (-60, -40). Integer division
        // drops the odd pixel, so a width of 121 also gives -60.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
