/*
 * A ScrollView that reports every scroll-position change to at most one registered listener. Touch
 * interception is left to ScrollView.
 */
package com.wellebex.winner.application.base.viewImpl.HomeView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView{

	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The listener is notified after the superclass updates its state, and skipped when none
		// is set.
		if(scrollListener!=null)
		scrollListener.onScrolled(l, t, oldl, oldt);
	}
	private OnScrollChanged scrollListener;
	
	/**
	 * Replaces any earlier listener. Passing null stops the callbacks.
	 */
	public void setOnScrollChanged(OnScrollChanged listener){
		this.scrollListener = listener;
	}
	
	public interface OnScrollChanged{
		public void onScrolled(int x,int y ,int oldx,int oldy);
	}
}
