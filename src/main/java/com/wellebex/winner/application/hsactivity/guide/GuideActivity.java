/*
 * Runs the first-launch guide: three picture pages in a ViewPager with a dot indicator. It is left
 * by tapping an enter image or, when that image is hidden, by dragging left on the last page. The
 * page listener keeps currentPage and the dot selection in step, and onTouch reads currentPage to
 * decide whether a drag leaves. enterMainPage picks the next screen from registration state,
 * whether a trade session exists, and config flags, then finishes. When the launch intent carries
 * FLAG_ACTIVITY_BROUGHT_TO_FRONT the activity finishes at once without building views.
 */
package com.wellebex.winner.application.hsactivity.guide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellebex.hybrid.page.BaseActivity;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.base.items.NoticeNum;
import com.wellebex.winner.application.widget.SimplePicView;
import com.wellebex.winner.tools.ForwardUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnTouchListener {
	ViewPager viewPager;
	int currentPage;
	NoticeNum dotIndicator;
	private ImageView enterImage;
	/**
	 * Pager adapter over a fixed list of views, one per page; each view is added to the container
	 * when instantiated and removed when destroyed.
	 */
	static class ViewPageAdapter extends PagerAdapter {

		public ViewPageAdapter(List<View> views) {
			this.views = views;
		}

		/**
		 * True when views is non-null and has index i; getCount checks index 0, so a null or empty
		 * list gives zero pages.
		 */
		private boolean hasPage(int i) {
			return views != null && views.size() > i;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			if (hasPage(position)) {
				((ViewPager) container).removeView(views.get(position));
			}

		}

		@Override
		public void finishUpdate(View container) {

		}

		List<View> views;

		@Override
		public int getCount() {
			return hasPage(0) ? views.size() : 0;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// ViewPager only asks for positions below getCount, which keeps views.get in range
			// here.
			boolean isvalid = hasPage(position);
			((ViewGroup) container).addView(views.get(position));
			return isvalid ? views.get(position) : null;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the view itself, so identity comparison matches them.
			return view == (object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			// No state is saved; the page views are rebuilt in onCreate.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

	}


	/**
	 * X in pixels of the last ACTION_DOWN, compared against later MOVE events.
	 */
	private int touchStartX;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Record the firs point when touch happens
			touchStartX = (int) event.getX();
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_MOVE:
			// A leftward drag of more than 100 px from the touch-down point on the last page
			// enters the app once, only when the enter image is hidden.
			if (touchStartX - event.getX() > 100) {
				// getCount() - 1 is the last page index, 2 with three views; isFinishing keeps the
				// many MOVE events after finish() from calling enterMainPage again.
				if (currentPage == (viewPager.getAdapter().getCount() - 1) && !isFinishing()
						&& !WinnerApplication.getInstance().getParamConfig().getBoolean("is_show_login_bottom")) {
					enterMainPage();
				}
			}
			break;
		}
		// Returning false leaves the event to the ViewPager, so swiping between pages keeps
		// working.
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {
			WinnerApplication.setAppContext((Context) this);
			setContentView(R.layout.guide_layout);
			viewPager = (ViewPager) findViewById(R.id.viewpage);
			viewPager.setOnTouchListener(this);
			enterImage=(ImageView) findViewById(R.id.iv_guide_imm);
			enterImage.setOnClickListener(enterClickListener);
			// The same flag that shows the enter image also turns off the drag-to-enter path in
			// onTouch.
			if (WinnerApplication.getInstance().getParamConfig().getBoolean("is_show_login_bottom")) {
				enterImage.setVisibility(View.VISIBLE);
			} else {
				enterImage.setVisibility(View.GONE);
			}
			
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
			pref.edit().putString(
					"pref_content_text_size_key", "16"); //16标准
			ArrayList<View> views = new ArrayList<View>();
			SimplePicView view = new SimplePicView(this, R.drawable.guide_1);
			views.add(view);

			SimplePicView view1 = new SimplePicView(this, R.drawable.guide_2);
			views.add(view1);

			SimplePicView view2 = new SimplePicView(this, R.drawable.guide_3);
			views.add(view2);

			// dotIndicator is assigned further down; the listener only uses it once a page is
			// selected.
			viewPager.setAdapter(new ViewPageAdapter(views));
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int state) {

				}

				@Override
				public void onPageScrolled(int position, float positionOffset,
						int positionOffsetPixels) {

				}

				@Override
				public void onPageSelected(int position) {
					currentPage = position;
					dotIndicator.setSelectedIndex(position);
				}

			});

			dotIndicator = (NoticeNum) findViewById(R.id.dot);
			// One dot per page, three here.
			dotIndicator.setNum(views.size());
			resetPages();
		}
	}
	
	private void resetPages() {
	}

	final void enterMainPage() {
		WinnerApplication app = WinnerApplication.getInstance();
		// Equivalent to isRegistered() or is_forbidden_reg, given it returns the same value both times;
		// either way the user goes straight to a main page.
		if ((!app.getRuntimeConfig().isRegistered() && app.getParamConfig()
				.getBoolean("is_forbidden_reg")) || app.getRuntimeConfig().isRegistered()) {
			// Registered path: with a current trade session go to the trade entry, otherwise to
			// page 1-4.
			if (app.getTradeInfoConfig().hasCurrentSession()) {
				ForwardUtils.toTradeEntry(this);
			} else {
				ForwardUtils.toActivityById(this, "1-4");
			}
			finish();
		} else {
			// Unregistered path: with a session the intent only gets next_activity_id 1-21-1;
			// otherwise a page starts at once. The block below then starts 1-50-4 too, e.g. with
			// no session and homepage_need_personcenter false, 1-4 and then 1-50-4 start.
			Intent intent = new Intent();
			if (app.getTradeInfoConfig().hasCurrentSession()) {
				intent.putExtra("next_activity_id", "1-21-1");
			}else if ("true".equals(WinnerApplication.getInstance().getParamConfig().getValue("homepage_need_personcenter"))) {
				ForwardUtils.toActivityById(this, "1-50-4");
			}else{
				ForwardUtils.toActivityById(this, "1-4");
			}
			
			// With the flag true, 1-50-4 opens without the intent, so next_activity_id is dropped;
			// otherwise the intent is passed along.
			if ("true".equals(WinnerApplication.getInstance().getParamConfig().getValue("homepage_need_personcenter"))) {
				ForwardUtils.toActivityById(this, "1-50-4");
			}else{
				ForwardUtils.toActivity(this, "1-50-4",intent);
			}
			finish();
		}
	}

	private View.OnClickListener enterClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			enterMainPage();
		}
	};
	
	/** Called when the activity will start interacting with the user. */
	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent.onResume and onPause must be called in pairs in each activity for the
		// analytics session to be counted.
		MobclickAgent.onResume(this);

	}
	
	/** Called when starting to run in the background. */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Runs on every destroy, including the early finish in onCreate, so first_time becomes
		// false once this activity goes away.
		WinnerApplication.getInstance().getRuntimeConfig()
				.setConfigValue("first_time", "false");
	}

}
