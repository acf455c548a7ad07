/*
 * Tracks vertical pulls that start with the view scrolled to the top. A release more than 60 dp
 * below the touch point calls onRefresh and marks the pull as refreshing. finishPull moves a
 * refreshing pull to done, and the next touch returns the view to idle. Scrolling down to the
 * child's bottom calls onLoadMore.
 */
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
	/**
	 * -1 marks a touch that began below the top. Pulls from there never refresh.
	 */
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

	private static final int STATE_IDLE = 0, STATE_REFRESHING = 1, STATE_DONE = 2;
	/** 空闲 / 下拉触发的刷新中 / 刷新刚完成. */
	private int pullState = STATE_IDLE;
	/** 上次刷新完成的时间文字. */
	private String lastRefreshTime;

	/** 顶部可以继续下拉 (回弹), 下拉刷新需要. */
	public void setPullDownElastic(Context context) {
		setOverScrollMode(OVER_SCROLL_ALWAYS);
	}

	/** 刷新结束: 记下刷新时间; 下拉触发过的刷新转为完成. */
	public void finishPull(String refreshTime) {
		lastRefreshTime = refreshTime;
		// Only a refresh started by a pull becomes done; calling this while idle just records the
		// time.
		if (pullState == STATE_REFRESHING) {
			pullState = STATE_DONE;
		}
	}

	/** 没有下拉刷新在进行或刚结束 (刷新完成后到下一次触摸前不算空闲). */
	public boolean isIdle() {
		return pullState == STATE_IDLE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Pull is measured only from touches that start with the view scrolled to the top.
				downY = getScrollY() == 0 ? ev.getY() : -1;
				if (pullState == STATE_DONE) {
					pullState = STATE_IDLE;
				}
				break;
			case MotionEvent.ACTION_UP:
				// Pull distance is the net drop from down to up. A touch from y=100 to y=300 moves
				// 200 px and refreshes whenever 60 dp converts to less than that.
				if (downY >= 0 && ev.getY() - downY > Tool.dpToPx(60) && refreshListener != null) {
					pullState = STATE_REFRESHING;
					refreshListener.onRefresh(this);
				}
				downY = -1;
				break;
			default:
				break;
		}
		// super still gets every event, so normal scrolling works while the pull is tracked.
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Fires on every downward scroll step that reaches the child's bottom, so a listener may
		// get several onLoadMore calls near the end.
		if (getChildCount() > 0 && t > oldt && t + getHeight() >= getChildAt(0).getMeasuredHeight() && refreshListener != null) {
			refreshListener.onLoadMore(this);
		}
	}
}
