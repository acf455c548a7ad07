/*
 * Hosts two fixed pages, an area profit view and a history net value view, in a ViewPager under a
 * two-title tab strip, and keeps the tabs, the pager and the listener in step. A tab click moves
 * the pager; a page change moves the tab indicator and stores the index in the static currentPage,
 * which all instances share. Both paths tell the optional CallBackVisible whether page 1 is
 * showing.
 */
package com.wellebex.winner.application.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.trade.futures.FuturesBankTabView;

import java.util.ArrayList;

public class AreaProfitHistoryValueView extends LinearLayout {


	public AreaProfitHistoryValueView(Context context) {
		super(context);
		initView();

	}

	public AreaProfitHistoryValueView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	ViewPager viewPager;
	FuturesBankTabView tabView;

	private ArrayList<View> pageViews;
	private ArrayList<String> titles;
	/**
	 * Static, so the value read here is the last selection made in any instance.
	 */
	public static int currentPage = 0;

	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.future_trade_bottom_view,this);

		viewPager = (ViewPager) view.findViewById(R.id.future_trade_viewpager);
		tabView = (FuturesBankTabView) view.findViewById(R.id.future_trade_bottom_tab);

		pageViews = new ArrayList<View>();
		titles = new ArrayList<>();
		titles.add("区间收益");
		titles.add("历史净值");
		tabView.setTitles(titles);
		tabView.setLicaiFlag(true);
		// Tab index 0 matches the pager's first page, which is set below.
		tabView.initTabs(0);
		tabView.setBackgroundColor(Color.WHITE);
		pageViews.add(new AreaProfitView(getContext()));
		pageViews.add(new HistoryNetValueView(getContext()));
		viewPager.setAdapter(new ViewPagerAdapter());
		// With two pages, a limit of 1 keeps both attached, so instantiateItem and destroyItem
		// rarely run after the first layout.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setOnPageChangeListener(pageChangeListener);

		tabView.setTitleClickListener(new FuturesBankTabView.onTitleClickListener() {
			@Override
			public void onTitleClick(int position) {
				viewPager.setCurrentItem(position);
				// When a tab click changes the page, onPageSelected also fires, so the callback
				// may get the same value twice.
				if (callBackVisible != null) {
					if(position==1) {
						callBackVisible.onVisibleChanged(true);
					}else if(position==0){
						callBackVisible.onVisibleChanged(false);
					}
				}
			}
		});
		viewPager.setCurrentItem(0);

		// This is read inside the constructor, before any layout pass, so the logged height is 0.
		int height = view.getHeight();
		Log.e("height","height="+height);

	}

	/**
	 * Pages are built once and reused: instantiateItem adds the stored view and returns it as the
	 * key, and isViewFromObject compares that key by identity.
	 */
	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}
	}

	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Passes the page index and the fraction scrolled, for example position 0 and offset
			// 0.5 halfway to page 1.
			tabView.updateIndicator(position, positionOffset);
		}

		@Override
		public void onPageSelected(int position) {
			currentPage = position;
			if (callBackVisible != null) {
				if(currentPage==1){
					callBackVisible.onVisibleChanged(true);
				}else if(currentPage==0){
					callBackVisible.onVisibleChanged(false);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	CallBackVisible callBackVisible;

	public void setCallBackVisible(CallBackVisible callBackVisible) {
		this.callBackVisible = callBackVisible;
	}

	public interface CallBackVisible{
		public void onVisibleChanged(boolean isVisble);
	}
}
