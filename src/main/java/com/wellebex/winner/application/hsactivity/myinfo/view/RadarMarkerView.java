/*
 * Radar chart marker that shows the highlighted y value as a whole-number percentage in an
 * OpenSans Light label, drawn centred 10 pixels above the point.
 */
package com.wellebex.winner.application.hsactivity.myinfo.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.wellebex.winner.R;

import java.text.DecimalFormat;

public class RadarMarkerView extends MarkerView {


    private TextView contentView;

    /**
     * "##0" has no fraction digits, and DecimalFormat rounds half-even by default, so 87.6 shows
     * as "88 %" and 42.5 shows as "42 %".
     */
    private DecimalFormat formatter = new DecimalFormat("##0");

    public RadarMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        contentView = (TextView) findViewById(R.id.tvContent);
        // The font file is loaded from the app assets each time a marker is constructed.
        contentView.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf"));
    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        contentView.setText(formatter.format(e.getY()) + " %");
        super.refreshContent(e, highlight);
    }


    @Override
    public MPPointF getOffset() {
        // Same centring as the other markers, lifted 10 more pixels, e.g. 80x30 gives (-40, -40).
        return new MPPointF(-(getWidth() / 2), -getHeight() - 10);
    }
}
