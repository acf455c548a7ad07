/*
 * Makes a ViewPager whose finger swiping is off while noScroll is true, the default. Both touch
 * callbacks then return false, so the pager neither consumes nor intercepts touches, while
 * setCurrentItem and scrollTo still change pages as usual.
 */
package com.wellebex.winner.tools;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean noScroll = true;

	/**
	 * Pass false to restore normal swiping; it applies from the next touch event.
	 */
	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public void scrollTo(int x, int y) {
			super.scrollTo(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (noScroll)
			return false;
		else
			return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (noScroll)
			return false;
		else
			return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
			super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
			super.setCurrentItem(item);
	}

}
