/*
 * Shows a three-page swipeable message center (headlines, company notices, system messages) under
 * a tab strip whose titles are set in the same order as the pages. onWellebexCreate builds each
 * page from a helper object, passes the intent extras or null to each one, and picks the starting
 * page from those extras. Tab title clicks move the pager, and pager scrolling moves the tab
 * indicator, so the two stay in step. The title-bar back button and the hardware back key both
 * open HsMainActivity and finish this activity.
 */
package com.wellebex.winner.broadcastReceiver;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.futures.FuturesBankTabView;
import com.wellebex.winner.service.CaiJingTouTiaoView;
import com.wellebex.winner.service.CompanyNotice;
import com.wellebex.winner.service.SystemNotice;

import java.util.ArrayList;

public class NewsCenterActivity extends AbstractActivity {
	ViewPager viewPager = null;
	FuturesBankTabView tabView = null;
	Bundle extras;
	private ArrayList<View> views;
	private ArrayList<String> titles;
	/**
	 * Starting page index from 0 to 2; it stays 0 when click_newscenter is true or there is no
	 * intent.
	 */
	int type = 0;
	boolean typeFixed = false;
	private CaiJingTouTiaoView touTiaoView;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		ImageButton searchbtn = (ImageButton) findViewById(R.id.search_button);

		ImageButton leftbtn =  (ImageButton) findViewById(R.id.left_back_button);
		if (null != searchbtn) {
			searchbtn.setVisibility(View.GONE);
		}

		leftbtn.setOnClickListener(clickListener);
		titleTv.setText("消息中心");
	}

	@SuppressLint("NewApi")
	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.future_trade_bottom_view);
		tabView = (FuturesBankTabView) findViewById(R.id.future_trade_bottom_tab);
		views = new ArrayList<View>();
		titles = new ArrayList<String>();
		titles.add("财经头条");
		titles.add("公司公告");
		titles.add("系统消息");
		tabView.setTitles(titles);

		Intent intent = getIntent();
		if (intent != null) {
			// When opened by a click, the pages get null extras and the first page shows.
			// Otherwise the string extra type picks the page: "1" gives page 1, while a missing
			// value or anything outside 0 to 2, such as "5", gives page 2.
			if (intent.getExtras().getBoolean("click_newscenter") == false) {
				extras = intent.getExtras();
				String typestring = extras.getString("type", "2");
				if ("0".equals(typestring) || "1".equals(typestring) || "2".equals(typestring)){
					type = Integer.parseInt(typestring);
				}else {
					type = 2;
				}
				// Replaces the string under type with the parsed int, so the page helpers that
				// receive extras see an int.
				extras.putInt("type", type);
			} else {
				extras = null;
			}
		}

		touTiaoView = new CaiJingTouTiaoView(getApplicationContext(), null, extras);
		views.add(touTiaoView.getView());
		CompanyNotice companyNotice = new CompanyNotice(getApplicationContext(), null, extras);
		views.add(companyNotice.getView());
		SystemNotice systemNotice = new SystemNotice(getApplicationContext(), null, extras);
		views.add(systemNotice.getView());
		viewPager = (ViewPager) findViewById(R.id.future_trade_viewpager);
		viewPager.setAdapter(new ViewPagerAdapter());
		// Pager and tabs must start on the same index, or the indicator would mark a different tab
		// than the page shown.
		viewPager.setCurrentItem(type);
		tabView.initTabs(type);
		viewPager.setOnPageChangeListener(pageChangeListener);
		tabView.setTitleClickListener(new FuturesBankTabView.onTitleClickListener() {

			@Override
			public void onTitleClick(int index) {
				viewPager.setCurrentItem(index);

			}
		});


	}

	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Feeds the swipe progress to the indicator; halfway from page 0 to page 1 arrives as
			// position 0 with offset 0.5.
			tabView.updateIndicator(position, positionOffset);

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this,HsMainActivity.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Pages are the prebuilt views themselves, and each view is also its own page key, which is
	 * why isViewFromObject compares by identity.
	 */
	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; it stays in views and is added again when the page comes
			// back.
			container.removeView(views.get(position));

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}
	}

	protected View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.left_back_button:
					Intent intent=new Intent(NewsCenterActivity.this,HsMainActivity.class);
					startActivity(intent);
					finish();
					break;
			}
		}
	};

}
