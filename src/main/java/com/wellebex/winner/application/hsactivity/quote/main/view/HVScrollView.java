package com.wellebex.winner.application.hsactivity.quote.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.wellebex.winner.application.hsactivity.newmarket.OptionMarketLinearLayout;

/**
 * A row part of the option T-quote that scrolls sideways together with the others: the one the
 * user drags becomes OptionMarketLinearLayout.sharedScroll and its scrolling moves all the rest.
 */
public class HVScrollView extends HorizontalScrollView {

    private OptionMarketLinearLayout layout;

    public HVScrollView(Context context) {
        super(context);
    }

    public HVScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOptionMarketLinearLayout(OptionMarketLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            OptionMarketLinearLayout.sharedScroll = this;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (layout != null && OptionMarketLinearLayout.sharedScroll == this) {
            layout.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
