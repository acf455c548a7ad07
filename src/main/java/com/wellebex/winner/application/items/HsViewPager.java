/*
 * A ViewPager that takes the height of its tallest current child whenever its parent does not fix
 * the height.
 */
package com.wellebex.winner.application.items;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页图标分页: 高度取当前已加载页面中最高的一页.
 */
public class HsViewPager extends ViewPager {

	public HsViewPager(Context context) {
		super(context);
	}

	public HsViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			// Each child is measured with an unlimited height to learn its natural height; for
			// example, children of 120 px and 180 px give 180.
			getChildAt(i).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = Math.max(height, getChildAt(i).getMeasuredHeight());
		}
		// A height the parent fixes with EXACTLY is kept as given. With no children the height
		// stays 0, and the parent's spec passes through unchanged.
		if (height > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
