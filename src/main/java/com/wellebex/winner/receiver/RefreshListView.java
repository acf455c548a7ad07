/*
 * A ListView that is its own scroll listener: a downward drag that starts while the first row is
 * visible and travels more than PULL_DISTANCE calls onDownPullRefresh on release, and coming to
 * rest with the last row visible calls onLoadingMore; with no listener set, neither fires.
 */
package com.wellebex.winner.receiver;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 下拉刷新、滑到底部加载更多的列表(预警记录)。
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	/** 与本包的 OnRefreshListener 相同 */
	public interface OnRefreshListener extends com.wellebex.winner.receiver.OnRefreshListener {
	}

	/**
	 * Pixels, compared with release y minus press y: press at 300 and release at 450 gives 150 and
	 * refreshes, while release at 420 gives exactly 120 and does not.
	 */
	private static final int PULL_DISTANCE = 120;

	private com.wellebex.winner.receiver.OnRefreshListener listener;
	private float downY = -1;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(com.wellebex.winner.receiver.OnRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE && listener != null) {
				listener.onDownPullRefresh();
			}
			downY = -1;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Checked each time scrolling settles; getCount() > 0 keeps an empty list from asking for
		// more.
		if (scrollState == SCROLL_STATE_IDLE && listener != null && getCount() > 0
				&& getLastVisiblePosition() == getCount() - 1) {
			listener.onLoadingMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
