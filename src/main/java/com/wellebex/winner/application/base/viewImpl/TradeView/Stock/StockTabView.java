/*
 * Hosts six trade pages in a ViewPager, with a ScrollMenuBar of matching labels above it. The two
 * are kept in step: a menu tap moves the pager, and a page change checks the menu item. Each page
 * change resumes the shown page and pauses the rest. The pages are buy, sell, withdraw, position,
 * query and more, created once in init in the order of the TAB_ constants. onResume sets the top
 * title from the session's trade type and opens the page given by the bundle's "index".
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Stock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.TopManager;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.TradeAbstractView;
import com.wellebex.winner.application.hsactivity.info.item.ScrollMenuBar;
import com.wellebex.winner.application.hsactivity.info.item.ScrollMenuOnCheckedListenner;
import com.wellebex.winner.application.items.HsViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StockTabView extends TradeAbstractView {
	
	/**
	 * Page indices that match the order in which init adds the views and the order of the menu
	 * labels.
	 */
	public static final int TAB_BUY = 0;
	public static final int TAB_SELL = 1;
	public static final int TAB_WITHDRAW = 2;
	public static final int TAB_POSITION = 3;
	public static final int TAB_QUERY = 4;
	public static final int TAB_MORE = 5;

	ScrollMenuBar menuBar;
	ViewPager viewPager;
	
	List<BaseView> views;
	/**
	 * -1 means no page chosen yet; onResume replaces it with the bundle index or 0.
	 */
	int currentIndex = -1;
	
	@Override
	protected void initViews() {
	}

	public StockTabView(Context context, String viewId, Bundle bundle) {
		super(context, viewId, bundle);
		init();
	}

	@SuppressLint({ "InflateParams", "ResourceAsColor" })
	@Override
	public void init() {
		rootView = (ViewGroup) inflater.inflate(R.layout.stock_tab_activity, null);
		super.init();
		menuBar = (ScrollMenuBar) findViewById(R.id.top_bar);
		viewPager = (ViewPager) findViewById(R.id.viewpage);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int index) {
				menuBar.setChecked(index);
				// The switch has only a default case, so every index takes the same path.
				switch (index) {
				default:
					// Each page change resumes only the selected child and pauses all the others,
					// so one page at a time is active.
					for (int i = 0; i < views.size(); i++) {
						if (i == index) {
							views.get(i).onResume();
						} else {
							views.get(i).onPause();
						}
					}

					currentIndex = index;
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		menuBar.setText(new String[] { "买入", "卖出", 
				"撤单", "持仓", "查询",
				"更多" });
		
		menuBar.setCheckedListener(new ScrollMenuOnCheckedListenner() {

			@Override
			public void onItemChecked(RadioGroup group, int index) {
				// ViewPager reports the change to the page listener, which does the resume/pause
				// and re-checks the menu item.
				viewPager.setCurrentItem(index);
				StockTabView.this.currentIndex = index;
			}
		});
		
		views = new ArrayList<BaseView>();
		ArrayList<View> viewList = new ArrayList<View>();
		
		// buy
		BaseView buyView = new StockBuyView(context, "1-21-4-1", new Bundle());
		viewList.add(buyView.getView());
		views.add(buyView);
		// sell
		BaseView sellView = new StockSellView(context, "1-21-4-2", new Bundle());
		viewList.add(sellView.getView());
		views.add(sellView);
		// withdraw
		BaseView withdrawView = new STWithrawView(context, "1-21-4-5", new Bundle());
		viewList.add(withdrawView.getView());
		views.add(withdrawView);
		// position
		BaseView positionView = new STChiCangView(context, "1-21-4-6", new Bundle());
		viewList.add(positionView.getView());
		views.add(positionView);
		// query
		Bundle queryBundle = new Bundle();
		queryBundle.putString("type", "query");
		BaseView queryView = new StockOtherFunctionView(context, "stock_query", queryBundle);
		viewList.add(queryView.getView());
		views.add(queryView);
		// more
		Bundle moreBundle = new Bundle();
		moreBundle.putString("type", "other");
		BaseView moreView = new StockOtherFunctionView(context, "stock_query", moreBundle);
		viewList.add(moreView.getView());
		views.add(moreView);
		
		// The page list must keep the same order as views, because both are indexed by the same
		// position.
		HsViewPagerAdapter viewPagerAdapter = new HsViewPagerAdapter();
		viewPagerAdapter.setViews(viewList);
		viewPager.setAdapter(viewPagerAdapter);
	}

	@Override
	public void onResume() {
		// Everything here, including resuming a page, is skipped when there is no current session.
		if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()){
			switch (WinnerApplication.getInstance()
					.getTradeInfoConfig().getCurrentSession().getTradeType().getId()) {
			// Trade type IDs 1, 3 and 4 set the title; any other ID keeps the existing title.
			case 1:
				TopManager.getInstance().setTitle("普通交易");
				break;
			case 3:
				TopManager.getInstance().setTitle("融资融券");
				break;
			case 4:
				TopManager.getInstance().setTitle("股票期权");
				break;
			default:
				break;
			}
			// Reads the start page from the bundle every time. A missing index (-1) falls back to
			// 0, the buy page, so the page last shown is not kept across resumes.
			currentIndex = bundle.getInt("index", -1);
			if (currentIndex < 0)
				currentIndex = 0;
			viewPager.setCurrentItem(currentIndex);
			// Only the chosen page is resumed here; the others are not paused.
			views.get(currentIndex).onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// All six children are paused, but only when a session exists and the list has been built.
		if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession() && views != null) {
			for (BaseView baseView : views) {
				baseView.onPause();
			}
		}
	}
}
