/*
 * Chart marker that formats the highlighted value but hands the text to a listener instead of
 * writing it to its own label. Candle entries give their close price with 0 digits and grouping
 * on, and other entries give their y value through Tool.formatDecimal with 4. On each refresh the
 * listener, if one is set, gets the entry's x and that text. getTvContent exposes the label for
 * callers that show the text themselves.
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

public class MyMarkerView extends MarkerView {


    public TextView getTvContent() {
        return contentView;
    }

    private TextView contentView;

    /**
     * Optional; while it is null, refreshContent still formats the text but passes it nowhere.
     */
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentView = (TextView) findViewById(R.id.tvContent);
    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // contentView is never written in this method, so the label changes only if a caller sets
        // it.
        String content = "";
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;
            content = "" + Utils.formatNumber(ce.getClose(), 0, true);
        } else {

            content = Tool.formatDecimal(4, "" + e.getY());
        }
        if (callBack != null) {
            // x is passed as a float, so an index-based axis gives values such as 3.0 rather than
            // 3.
            callBack.onSelect(e.getX(), content);
        }
        super.refreshContent(e, highlight);
    }
    @Override
    public MPPointF getOffset() {
        // Centres the marker horizontally over the point and puts its bottom edge on the point,
        // e.g. 100x40 gives (-50, -40).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

     /**
      * Receives e.getX() of the highlighted entry and the formatted text, once per marker refresh.
      */
     public interface CallBack {
        void onSelect(float index, String value);
    }
}
