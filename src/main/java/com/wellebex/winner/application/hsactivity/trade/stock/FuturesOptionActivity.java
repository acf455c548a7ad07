/*
 * Two-page swipe screen whose pages are OptionTransferView instances built with 1 and 2, titled
 * futures-to-option and option-to-futures. The tab strip and ViewPager are kept in step: dragging
 * moves the tab indicator, and tapping a title switches page and asks that page to query its
 * balance. The custom title bar adds a "查单" button that opens the screen keyed "1-21-6-6".
 * onResume closes the screen whenever no trade session exists.
 */
package com.wellebex.winner.application.hsactivity.trade.stock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.futures.FuturesBankTabView;
import com.wellebex.winner.application.hsactivity.trade.futures.OptionTransferView;
import com.wellebex.winner.tools.ForwardUtils;

import java.util.ArrayList;

public class FuturesOptionActivity extends AbstractActivity implements View.OnClickListener{
	ViewPager viewPager;
	FuturesBankTabView tabView;
	/**
	 * The list index equals the page position; the adapter and tab callbacks both rely on the
	 * order pages are added.
	 */
	private ArrayList<View> pageViews;
	private ArrayList<String> titles;
	OptionTransferView futuresToOptionView;
	OptionTransferView optionToFuturesView;
	private Button queryButton;
	@Override
	public void onWellebexCreate(Bundle bundle)
	{
		setContentView(R.layout.futures_bank_view);
		viewPager = (ViewPager)findViewById(R.id.future_bank_viewpager);
		tabView = (FuturesBankTabView)findViewById(R.id.future_bank_tab);
		// setupViews needs viewPager and tabView to have been found first.
		setupViews();

	}
	@Override
	protected void onResume() {
		super.onResume();

		// Without a session the screen finishes instead of showing transfer pages.
		if(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession()==null)
		{
			finish();
		}
	}
	private void setupViews() {
		pageViews = new ArrayList<View>();
		titles = new ArrayList<String>();
		titles.add("期货转期权");
		titles.add("期权转期货");
		tabView.setTitles(titles);
		// Tab 0 is selected at start to match the pager's initial page.
		tabView.initTabs(0);
		tabView.setBackgroundColor(getResources().getColor(R.color.color_f6f6f8));
		
		
		futuresToOptionView = new OptionTransferView(this, 1);
		optionToFuturesView = new OptionTransferView(this, 2);
		
		// Pages are added in the same order as titles, so tab position and page position agree.
		pageViews.add(futuresToOptionView);
		pageViews.add(optionToFuturesView);
		
		viewPager.setAdapter(new ViewPagerAdapter());
		// pageChangeListener is a field initializer, so it already exists when onWellebexCreate
		// runs.
		viewPager.setOnPageChangeListener(pageChangeListener);
		tabView.setTitleClickListener(new FuturesBankTabView.onTitleClickListener() {
			@Override
			public void onTitleClick(int position) {
				viewPager.setCurrentItem(position);
				if(position == 0){
					if(futuresToOptionView != null){
						futuresToOptionView.queryBalance();
					}
				}
				if(position == 1){
					if(optionToFuturesView != null){
						optionToFuturesView.queryBalance();
					}
				}
			}
		});
		// Title taps are what trigger balance queries, so the first page's balance is requested
		// here once at start.
		futuresToOptionView.queryBalance();
	}
	
	/**
	 * Pages are the views themselves: instantiateItem returns the view, so isViewFromObject can
	 * compare identity.
	 */
	class ViewPagerAdapter extends PagerAdapter{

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
			// The view is detached so it can be added again later, since an Android view may have
			// only one parent.
			container.removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}
	}
	@Override
	protected void createTitleView() {

		// A subclass hook may build the title itself and skip the default one.
		if(onCreateTitleView())
			return;
		
		View view = View.inflate(this, getTitleView(), null);
		mytitlelayout.addView(view);
		titleWidget = (RelativeLayout) view.findViewById(R.id.screen);
		titleTv = (TextView)view.findViewById(R.id.title_text);
		titleChild = (TextView) view.findViewById(R.id.title_child);
		homeBtn = (ImageButton) view.findViewById(R.id.left_back_button);
		queryButton = (Button) view.findViewById(R.id.congzhi_button);
		// The title bar's button is relabelled and shown as the order-query entry point.
		queryButton.setText("查单");
		queryButton.setVisibility(View.VISIBLE);
		queryButton.setOnClickListener(this);
		if(homeBtn != null)
			homeBtn.setOnClickListener(getHomeBtnListener());
		searchBtn = (ImageButton) view.findViewById(R.id.search_button);
		if(searchBtn != null)	
			searchBtn.setVisibility(View.GONE);
		
		if(titleTv != null)
		{
			// An explicit "title" extra takes priority over the custom title.
			String titleText = getIntent().getStringExtra("title"); 
			if(titleText != null)
				titleTv.setText(titleText);
			else
				titleTv.setText(getCustomeTitle().toString().trim());
		}
	}

	
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener(){

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// The indicator follows the drag offset. onPageSelected is empty, so swiping alone
			// does not query a balance.
			tabView.updateIndicator(position, positionOffset);
		}

		@Override
		public void onPageSelected(int position) {
		}};

	@Override
	public void handleRightHomeButton() {
	}

	@Override
	public void onClick(View v) {
		// Both button ids open the same target screen with the same title extra.
		switch (v.getId()) {
		case R.id.congzhi_button:
			Intent intent = new Intent();
			intent.putExtra("title", "查单");
			ForwardUtils.toActivity(this, "1-21-6-6", intent);
			break;
		case R.id.account_button:
			Intent intentt = new Intent();
			intentt.putExtra("title", "查单");
			ForwardUtils.toActivity(this, "1-21-6-6", intentt);
			break;
		default:
			break;
		}
		
	}
}
