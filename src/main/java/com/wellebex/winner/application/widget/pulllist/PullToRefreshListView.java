/*
 * Wraps a ListView with a text header above it. onPull watches touches on the list: a downward
 * drag of more than 60dp that starts with the list at its top shows "松开刷新", and releasing past
 * that point calls refresh, which sets the refreshing state and calls onTopReached. The scroll
 * listener calls onBottom, which calls onBottomReached, once the last item is visible. While
 * refreshing is set, refresh and onBottom send no further requests, so callers must call
 * onRefreshComplete after each load.
 */
package com.wellebex.winner.application.widget.pulllist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.winner.application.widget.PagerListener;
import com.wellebex.winner.tools.Tool;

/**
 * 可下拉刷新、滚到底部翻页的列表: 顶部下拉超过阈值时显示"正在刷新..."并通知 onTopReached (上一页/刷新),
 * 滚到最后一行时通知 onBottomReached (下一页). 数据到达后调用 onRefreshComplete.
 */
public class PullToRefreshListView extends LinearLayout {
    /** 上下都可拉. */
    public static final int MODE_BOTH = 0;
    /** 只可下拉刷新. */
    public static final int MODE_PULL_DOWN = 1;
    /** 只可上拉翻页. */
    public static final int MODE_PULL_UP = 2;

    /**
     * Set by createListView, or taken from the content view when a subclass builds the list some
     * other way; the constructor and onPull use it without a null check.
     */
    protected ListView listView;
    private TextView headerView;
    private PagerListener pagerListener;
    /**
     * Together with disableUp, hasPrevious and hasNext, decides which pulls may send requests:
     * MODE_PULL_UP blocks the top request and MODE_PULL_DOWN blocks the bottom one.
     */
    private int mode = MODE_BOTH;
    private boolean disableUp;
    private boolean refreshing;
    private int page = 1;
    private boolean hasPrevious = true;
    private boolean hasNext = true;
    /**
     * Y of the ACTION_DOWN that began with the list at its top, or -1 when no pull can start;
     * reset on every ACTION_UP.
     */
    private float downY = -1;

    public PullToRefreshListView(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshListView(Context context, int mode) {
        this(context, (AttributeSet) null);
        // Set after the delegated constructor, which has already built the list using the default
        // MODE_BOTH.
        this.mode = mode;
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setPadding(0, Tool.dpToPx(8), 0, Tool.dpToPx(8));
        headerView.setVisibility(GONE);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View content = createContentView(context, attrs);
        // Only fills listView when createListView did not, e.g. when a subclass wraps a list made
        // elsewhere.
        if (listView == null && content instanceof ListView) {
            listView = (ListView) content;
        }
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount > 0 keeps an empty list from asking for more; e.g. first 5 plus 6
                // visible of 10 items counts as the bottom. This fires on every scroll callback at
                // the bottom, and onBottom's refreshing check limits it to one request per load.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    onBottom();
                }
            }
        });
        listView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // onPull always returns false, so the list still receives every touch and scrolls
                // normally.
                return onPull(event);
            }
        });
    }

    /** 列表所在的内容视图, 子类可包一层. */
    protected View createContentView(Context context, AttributeSet attrs) {
        return createListView(context, attrs);
    }

    /** 建立列表, 并记为 listView. */
    protected ListView createListView(Context context, AttributeSet attrs) {
        listView = new ListView(context);
        return listView;
    }

    /** mode 为 MODE_*; disableUp 关闭上拉翻页; upDown 为 true 时上下都可拉. */
    public void setPullParams(int mode, boolean disableUp, boolean upDown) {
        // upDown overrides the given mode with MODE_BOTH.
        this.mode = upDown ? MODE_BOTH : mode;
        this.disableUp = disableUp;
    }

    public void setPageChangListener(PagerListener listener) {
        this.pagerListener = listener;
    }

    /** 当前页与是否还有上一页/下一页. */
    public void setPageState(int page, boolean hasPrevious, boolean hasNext) {
        this.page = page;
        this.hasPrevious = hasPrevious;
        this.hasNext = hasNext;
    }

    /** 以刷新状态请求顶部数据. */
    public void refresh() {
        // Ignored with no listener or while a load is pending; unlike a pull, it does not check
        // hasPrevious.
        if (pagerListener != null && !refreshing) {
            setRefreshing(true);
            pagerListener.onTopReached();
        }
    }

    public void onRefreshComplete() {
        setRefreshing(false);
    }

    public void setAdapter(ListAdapter adapter) {
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (listView != null) {
            listView.setOnItemClickListener(listener);
        }
    }

    public void setSelection(int position) {
        if (listView != null) {
            listView.setSelection(position);
        }
    }

    private void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        headerView.setText(refreshing ? "正在刷新..." : "下拉刷新");
        // The header is shown only while refreshing, so clearing the state also hides it.
        headerView.setVisibility(refreshing ? VISIBLE : GONE);
    }

    private boolean onPull(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recording -1 when the list is not at its top stops a pull from starting
                // mid-list.
                downY = atTop() ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Past 60dp only the hint is shown; no request is sent until the finger lifts.
                if (downY >= 0 && mode != MODE_PULL_UP && event.getY() - downY > Tool.dpToPx(60) && !refreshing) {
                    headerView.setText("松开刷新");
                    headerView.setVisibility(VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The distance is checked again on release, so pulling back under 60dp cancels;
                // when not refreshing, the header is hidden, and during a load "正在刷新..." stays.
                if (downY >= 0 && mode != MODE_PULL_UP && event.getY() - downY > Tool.dpToPx(60) && hasPrevious) {
                    refresh();
                } else if (!refreshing) {
                    headerView.setVisibility(GONE);
                }
                downY = -1;
                break;
            default:
                break;
        }
        return false;
    }

    private boolean atTop() {
        // At the top when the list is empty, or when the first item is showing and its top edge is
        // not above the list.
        return listView.getChildCount() == 0
                || (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0);
    }

    private void onBottom() {
        // A bottom request needs a listener, no pending load, up-paging allowed, a mode other than
        // MODE_PULL_DOWN, and a next page.
        if (pagerListener != null && !refreshing && !disableUp && mode != MODE_PULL_DOWN && hasNext) {
            setRefreshing(true);
            pagerListener.onBottomReached();
        }
    }
}
