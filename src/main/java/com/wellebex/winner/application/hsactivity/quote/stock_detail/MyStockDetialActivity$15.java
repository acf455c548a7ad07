/*
 * Serves the activity's prebuilt pageViews list as pager pages. The page count is the list size,
 * and the object for each position is the view itself, so isViewFromObject is a plain identity
 * check.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class MyStockDetialActivity$15 extends PagerAdapter {
    final MyStockDetialActivity activity;

    MyStockDetialActivity$15(MyStockDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // When the list has been emptied, nothing is removed, so get(position) is never called on
        // an empty list.
        if (this.activity.pageViews.size() != 0) {
            container.removeView(this.activity.pageViews.get(position));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is detached first so it can be added again when the same position is
        // instantiated while still attached, since Android's addView throws for a child that
        // already has a parent.
        container.removeView(this.activity.pageViews.get(position));
        container.addView(this.activity.pageViews.get(position));
        return this.activity.pageViews.get(position);
    }

    @Override
    public int getCount() {
        return this.activity.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (view == object) {
            return true;
        }
        return false;
    }
}
