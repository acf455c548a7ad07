package com.wellebex.winner.application.hsactivity.base.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A scrolling value wheel, the source of OnWheelChangedListener and OnWheelScrollListener events. */
public class WheelView extends View {

    /**
     * Only the XML inflation constructor exists, so the wheel can be created from a layout but not
     * from code.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
