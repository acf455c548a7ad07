/*
 * Serves the market pages to a ViewPager directly from a list of page objects, each of which is
 * itself the view added to the pager.
 */
package com.wellebex.winner.application.hsactivity.newmarket;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MarketAllViewAdapter extends PagerAdapter {

	List<ZhuLiInterface> items;

	public MarketAllViewAdapter(List<ZhuLiInterface> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The identity check works because instantiateItem returns the page view itself.
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(items.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		try {
			// A view can have only one parent, so it is first detached from any previous one;
			// exceptions are printed and the page is still returned.
			if (items.get(position).getParent() == null) {
				((ViewPager) container).addView(items.get(position), 0);
			} else {
				((ViewGroup) items.get(position).getParent()).removeView(items.get(position));
				((ViewPager) container).addView(items.get(position), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items.get(position);
	}
}
