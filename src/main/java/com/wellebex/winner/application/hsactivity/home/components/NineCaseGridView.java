/*
 * Adds no behaviour of its own: both constructors pass straight to InsideGridView, so it measures
 * its full content height the same way.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 九宫格功能表格：布局中用 ninecase 等 id 放置，按全部内容高度展开。
 */
public class NineCaseGridView extends InsideGridView {

    public NineCaseGridView(Context context) {
        super(context);
    }

    public NineCaseGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
