/*
 * Base pager adapter that keeps created page objects in a SparseArray keyed by position. It defers
 * attaching them until the pager names a primary page, and records whatever attachItem returns as
 * the current item.
 */
package com.wellebex.winner.application.hsactivity.newmarket;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

public abstract  class LazyPagerAdapter<T> extends PagerAdapter  {
    protected SparseArray<T> cachedViews = new SparseArray<T>();


    public boolean  hasCachedView(int position){
        // True from when a subclass stores the created object until it removes it again.
        return cachedViews.get(position)!=null;
    }
    protected abstract T createView(ViewGroup container, final int position);
    protected abstract T attachItem(ViewGroup container, int position);
    private T currentItem;
    public T getCurrentItem() {
        return currentItem;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // ViewPager calls this for the page being shown, so attaching happens on demand and
        // currentItem always holds the latest attached page.
        currentItem = attachItem(container, position);
    }
}
