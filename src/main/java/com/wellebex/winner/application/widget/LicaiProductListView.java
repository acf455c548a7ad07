/*
 * A plain ListView whose height spec is replaced by AT_MOST with the largest size a spec can hold,
 * so it measures tall enough for every row, as a list nested in a scrolling parent needs.
 */
package com.wellebex.winner.application.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class LicaiProductListView extends ListView {

	public LicaiProductListView(Context context) {
		super(context);
	}
	
	public LicaiProductListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LicaiProductListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The right shift by two keeps the size out of the bits a MeasureSpec uses for its mode.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
