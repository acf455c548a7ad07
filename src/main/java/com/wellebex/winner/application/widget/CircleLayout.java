/*
 * Places its children evenly around a circle centred in this view, starting at the top and going
 * clockwise on screen. onMeasure lets each child take its natural size and sizes this view from
 * the parent's spec, and onLayout then puts each child's centre on the circle.
 */
package com.wellebex.winner.application.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 圆形布局: 子控件等分排在以本控件中心为圆心的圆周上.
 */
public class CircleLayout extends ViewGroup {

	public CircleLayout(Context context) {
		super(context);
	}

	public CircleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// UNSPECIFIED lets every child report its preferred size, whatever room this view has.
		measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int cx = (r - l) / 2;
		int cy = (b - t) / 2;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// Each child gets its own radius, so it stays inside the view; e.g. a 200x300 view and
			// a 40x60 child give min(100,150)-30=70, and a child too large to fit gets 0, sitting
			// at the centre.
			int radius = Math.max(0, Math.min(cx, cy) - Math.max(w, h) / 2);
			// Subtracting PI/2 starts at the top; with 4 children, i=1 gives angle 0, the right
			// side.
			double angle = 2 * Math.PI * i / count - Math.PI / 2;
			int x = cx + (int) (radius * Math.cos(angle));
			int y = cy + (int) (radius * Math.sin(angle));
			child.layout(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
		}
	}
}
