package com.wellebex.winner.application.hsactivity.base.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of a BaseListAdapter list; subclasses inflate their layout into it and BaseListAdapter
 * creates them through the (Context) constructor.
 */
public class BaseListItemView extends LinearLayout {

    /**
     * BaseListAdapter creates rows through this constructor, so every subclass needs one with this
     * same signature.
     */
    public BaseListItemView(Context context) {
        super(context);
    }

    public BaseListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
