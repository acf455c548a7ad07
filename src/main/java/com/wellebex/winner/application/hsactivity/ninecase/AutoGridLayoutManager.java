/*
 * Lays out a grid whose height, once a page adapter with a positive item height is attached, is
 * computed from the row count rather than by the default grid measurement. Horizontal scrolling is
 * allowed only when more than one page column has been set. Because pageColumns starts at 0,
 * horizontal scrolling stays blocked until setPageColumns is given a value above 1.
 * setPageComponents must supply both the recycler view and the adapter before measuring, since the
 * padding comes from one and the item height from the other.
 */
package com.wellebex.winner.application.hsactivity.ninecase;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class AutoGridLayoutManager extends GridLayoutManager {

    private int pageColumns;

    PageRecyclerView pageRecyclerView;
    PageRecyclerView.PageAdapter pageAdapter;

    public AutoGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public AutoGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public AutoGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setPageComponents(PageRecyclerView pageRecyclerView, PageRecyclerView.PageAdapter pageAdapter) {
        this.pageRecyclerView = pageRecyclerView;
        this.pageAdapter = pageAdapter;
    }

    public void setPageColumns(int pageColumns) {
        this.pageColumns = pageColumns;
    }

    private int spanOffset = 0;
    private int spanLimit = 0;

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (pageAdapter != null && pageAdapter.getItemHeight() > 0) {

            int width = View.MeasureSpec.getSize(widthSpec);

            // Rows are rounded up: for example 10 items over 4 spans gives 2, plus 1 for the
            // remainder, so 3 rows. The height is then top and bottom padding plus 3 times the
            // item height.
            int h = pageAdapter.getItemCount() / getSpanCount();
            if (pageAdapter.getItemCount() % getSpanCount() > 0) {
                h += 1;
            }
            setMeasuredDimension(width, pageRecyclerView.getPaddingBottom() + pageRecyclerView.getPaddingTop() + h * pageAdapter.getItemHeight());
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Returning 0 reports that no horizontal distance was consumed, so the grid stays put.
        if(pageColumns > 1) {
            return super.scrollHorizontallyBy(dx, recycler, state);
        } else {
            return 0;
        }
    }
}
