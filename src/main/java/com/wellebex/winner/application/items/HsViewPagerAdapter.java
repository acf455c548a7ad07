/*
 * Serves a list of ready-made views as pages. A view is added to the pager when its page is
 * created and removed when the page is destroyed, and the page object is the view itself.
 */
package com.wellebex.winner.application.items;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 以一组现成视图为页面的分页适配器.
 */
public class HsViewPagerAdapter extends PagerAdapter {
	private List<View> views = new ArrayList<View>();

	/**
	 * Replaces the whole list and tells the pager. Each view must have no other parent, because
	 * instantiateItem adds it to the pager directly.
	 */
	public void setViews(List<View> views) {
		this.views = views;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// An identity check is enough here because instantiateItem returns the view itself as the
		// page object.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
