/*
 * A ListView that watches its own touch events to drive pull-to-refresh, and its own scroll state
 * to drive load-more. The two flags refreshing and loading keep each callback from firing again
 * until the caller ends the operation with finishRefreshNow or onLoadComplete. After each page,
 * setResultSize decides whether any pages remain.
 */
package com.wellebex.winner.application.hsactivity.ninelattice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、滑到底部加载更多的列表。第 0 行是刷新提示头，数据行从 1 开始。
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	/** 每页条数，返回少于此数即已全部加载 */
	private static final int PAGE_SIZE = 15;
	/**
	 * Distance, in MotionEvent.getY units, that the finger must move down from where it touched
	 * before releasing triggers a refresh. For example, down at 50 and up at 200 is 150, which is
	 * more than 120, so refresh starts.
	 */
	private static final int PULL_DISTANCE = 120;

	private final TextView header;
	private final TextView footer;
	private OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;
	private boolean refreshing;
	private boolean loading;
	private boolean loadFull;
	/**
	 * A value of -1 means the current gesture did not begin with the header row visible, so the
	 * move and up branches ignore it.
	 */
	private float downY = -1;

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = newHint(context, "下拉刷新");
		footer = newHint(context, "加载更多");
		// Both hint rows are added as non-selectable header and footer views, so getCount includes
		// them and data rows start at position 1.
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	private TextView newHint(Context context, String text) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 20, 0, 20);
		view.setText(text);
		return view;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.onRefreshListener = listener;
	}

	public void setOnLoadListener(OnLoadListener listener) {
		this.onLoadListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A pull is only tracked when the touch starts with the top row showing; a touch
				// further down the list leaves downY at -1.
				downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (downY >= 0 && !refreshing) {
					header.setText(ev.getY() - downY > PULL_DISTANCE ? "松开刷新" : "下拉刷新");
				}
				break;
			case MotionEvent.ACTION_UP:
				// Refresh fires only once per pull: it needs a tracked touch, no refresh already
				// running, enough distance and a listener.
				if (downY >= 0 && !refreshing && ev.getY() - downY > PULL_DISTANCE && onRefreshListener != null) {
					refreshing = true;
					header.setText("正在刷新...");
					onRefreshListener.onRefresh();
				}
				// Resetting on every up event means the next gesture must start a new pull.
				downY = -1;
				break;
			default:
				break;
		}
		// The event is always passed to ListView, so normal scrolling still works during a pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && !loading && !loadFull && onLoadListener != null
				&& getLastVisiblePosition() == getCount() - 1) {
			loading = true;
			footer.setText("正在加载...");
			onLoadListener.onLoad();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/** 刷新结束 */
	public void finishRefreshNow() {
		refreshing = false;
		header.setText("下拉刷新");
	}

	/** 加载更多结束 */
	public void onLoadComplete() {
		// Only the flag is cleared here. The footer keeps showing the loading text until
		// setResultSize rewrites it.
		loading = false;
	}

	/** 本次返回的条数：不足一页时显示已全部加载 */
	public void setResultSize(int resultSize) {
		// For example, 10 results is fewer than 15, so loadFull becomes true and no further load
		// fires until a later call passes 15 or more.
		loadFull = resultSize < PAGE_SIZE;
		footer.setText(loadFull ? "已加载全部" : "加载更多");
	}
}
