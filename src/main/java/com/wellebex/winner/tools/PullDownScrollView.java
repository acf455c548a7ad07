package com.wellebex.winner.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可下拉刷新的滚动视图: 在顶部下拉超过阈值时 onRefresh, 滚到底部时 onLoadMore.
 */
public class PullDownScrollView extends ScrollView {

	public interface RefreshListener {
		void onRefresh(PullDownScrollView view);

		void onLoadMore(PullDownScrollView view);
	}

	private RefreshListener refreshListener;
	private float downY = -1;

	public PullDownScrollView(Context context) {
		super(context);
	}

	public PullDownScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = getScrollY() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_UP:
				if (downY >= 0 && ev.getY() - downY > Tool.dpToPx(60) && refreshListener != null) {
					refreshListener.onRefresh(this);
				}
				downY = -1;
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (getChildCount() > 0 && t > oldt && t + getHeight() >= getChildAt(0).getMeasuredHeight() && refreshListener != null) {
			refreshListener.onLoadMore(this);
		}
	}
}
