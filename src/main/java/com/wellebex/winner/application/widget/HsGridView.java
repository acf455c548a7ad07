/*
 * Abstract paging grid that inflates a layout holding a ViewPager and a NoticeNum dot indicator,
 * then asks the subclass for its page views through createListViews. Those views go to a
 * PagerAdapter that shows each list entry as one page. Selecting a page moves the indicator and
 * calls the onPageChanged hook. createListViews runs inside the constructor, before the subclass's
 * own field initializers and constructor body, so it cannot rely on them.
 */
package com.wellebex.winner.application.widget;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.quote.base.items.NoticeNum;

import java.util.List;

public abstract class HsGridView extends LinearLayout {

	private ViewPager viewPager;
	List<View> listViews;
	NoticeNum noticeNum;

	public HsGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HsGridView(Context context) {
		super(context);
		init();
	}

	private void init() {
		this.setOrientation(VERTICAL);

		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View v = layoutInflater.inflate(R.layout.gridview_page_widget, null);
		viewPager = (ViewPager) v.findViewById(R.id.viewpage);
		noticeNum = (NoticeNum) v.findViewById(R.id.dot);
		listViews = createListViews();
		// A null page list returns before addView, so the widget stays empty.
		if(listViews == null){
			return;
		}
		viewPager.setAdapter(new ViewPageAdapter(listViews));

		// The indicator is hidden for zero or one page; otherwise it shows one dot per page.
		if (listViews.size() <= 1) {
			noticeNum.setVisibility(GONE);
		} else {
			noticeNum.setNum(listViews.size());
		}

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int position) {
				noticeNum.setSelectedIndex(position);
				onPageChanged(position);
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			public void onPageScrollStateChanged(int state) {

			}
		});

		addView(v);
	}

	/**
	 * Hook for subclasses, called after the indicator has been updated.
	 */
	protected void onPageChanged(int page) {

	}

	public List<View> getListViews() {
		return listViews;
	}

	/**
	 * Inflates a new container on each call and returns its inner GridView, for subclasses to
	 * build pages with.
	 */
	protected GridView createGridView() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewGroup gridContainer = (ViewGroup) layoutInflater.inflate(
				R.layout.hsgrid_ninecase_layout, null);

		return (GridView) gridContainer.findViewById(R.id.ninecase);
	}

	protected abstract List<View> createListViews();

	/**
	 * Serves a fixed list of views, one per page; an empty or null list gives a count of 0.
	 */
	static class ViewPageAdapter extends PagerAdapter {

		List<View> views;

		public ViewPageAdapter(List<View> views) {
			this.views = views;
		}

		private boolean isValidPosition(int pos) {
			return (views != null && views.size() > pos);
		}

		public void destroyItem(View container, int position, Object object) {
			if (isValidPosition(position)) {
				((ViewPager) container).removeView(views.get(position));
			}
		}

		public void finishUpdate(View container) {
			
		}

		public int getCount() {
			return isValidPosition(0) ? views.size() : 0;
		}

		public Object instantiateItem(View container, int position) {
			((ViewGroup) container).addView(views.get(position));
			// Returns the page view itself, so the identity check in isViewFromObject pairs each
			// page with its key.
			return isValidPosition(position) ? views.get(position) : null;
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		/**
		 * Returning null means no pager state is saved or restored.
		 */
		public Parcelable saveState() {
			return null;
		}

		public void startUpdate(View container) {

		}
	}
}
