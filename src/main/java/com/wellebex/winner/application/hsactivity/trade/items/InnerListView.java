/*
 * A ListView meant to sit inside a ScrollView. On touch down it asks the nearest ScrollView
 * ancestor not to intercept, so the list receives its own vertical drags, and on up or cancel it
 * lets the ScrollView intercept again.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.ScrollView;

public class InnerListView extends ListView {
	private ScrollView scrollParent;

	public InnerListView(Context context) {
		super(context);
	}

	public InnerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InnerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Walks up from the given view's parent. It stops at the first ScrollView and caches it, or
	 * stops at the root without setting anything.
	 */
	private void findScrollParent(ViewParent parent) {
		ViewParent viewParent = parent.getParent();
		if (viewParent != null) {
			if (viewParent instanceof ScrollView) {
				scrollParent = (ScrollView) viewParent;
			} else {
				findScrollParent(viewParent);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (scrollParent == null) {
			// The lookup runs lazily on the first intercept. If there is no ScrollView ancestor,
			// it repeats on each event and the list behaves like a plain ListView.
			findScrollParent(this);
		}
		if (scrollParent != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				setParentScrollAble(false);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				setParentScrollAble(true);
				break;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	private void setParentScrollAble(boolean flag) {
		scrollParent.requestDisallowInterceptTouchEvent(!flag);
	}
}
