/*
 * View-based lazy adapter. instantiateItem only creates a page and caches it without adding it to
 * the container. attachView adds that page, tagged with its position, only when the pager makes it
 * primary, and then drops it from the cache. destroyItem does nothing, so attached pages stay in
 * the container.
 */
package com.wellebex.winner.application.hsactivity.newmarket;

import android.view.View;
import android.view.ViewGroup;

public abstract class LazyViewPagerAdapter extends  LazyPagerAdapter {


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }



    @Override
    public Object attachItem(ViewGroup container, int position) {return attachView(container, position);}

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is not added to the container here; that happens later in attachView.
        View convertView = (View) createView(container, position);
        cachedViews.put(position, convertView);
        return convertView;
    }

    private String attachTag(int position) {return String.format("Attach #%d to ViewPager", position);}

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public View attachView(ViewGroup container, int position) {
        // A view already in the container is found by its tag, so repeated setPrimaryItem calls
        // for a position add nothing.
        View tagView = container.findViewWithTag(attachTag(position));
        if (tagView == null) {
            // Requires instantiateItem to have cached this position first. The view is removed
            // from the cache once added, so hasCachedView then returns false for it.
            tagView = (View) cachedViews.get(position);
            tagView.setTag(attachTag(position));
            container.addView(tagView);
            cachedViews.remove(position);
        }
        return tagView;
    }
}
