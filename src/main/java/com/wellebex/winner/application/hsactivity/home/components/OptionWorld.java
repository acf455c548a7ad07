/*
 * Presents two local HTML pages from the app's assets as swipeable tabs under a two-column title
 * bar. init inflates the layout, builds the title list, creates one WebView per page through
 * createWebViews, then sets up the pager adapter and two listeners. Tapping a title moves the
 * pager, and moving the pager shifts the title bar's indicator and scroll position. Both listeners
 * write the current page into the view's bundle under "index". Page 0 keeps a HelpEnterHY helper
 * loaded, and leaving that page stops the helper's push.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.BottomManager;
import com.wellebex.winner.application.activitycontrol.manage.TopManager;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.main.view.QHZhengquanView;
import com.wellebex.winner.application.widget.QuoteMinTitleHscollw;
import com.wellebex.winner.tools.HsLog;

import java.util.ArrayList;
import java.util.List;

public class OptionWorld extends BaseView {

	
	private WebView webView;
	ViewPager viewPager;
	/**
	 * The pager's pages, in order; the adapter reads them by position and never creates new ones.
	 */
	private List<View> webViews;


	/** 期权入门,投资策略 */
	private String titleNames[] = { "期权入门", "投资策略" };

	/**
	 * Kept in step with the loop in createWebViews: page i loads pageUrls[i] from the app's asset
	 * folder.
	 */
	private String pageUrls[] = { "file:///android_asset/www/hyqh/information/shareOptionsrumen.html",
			"file:///android_asset/www/hyqh/information/shareOptionscelue.html" };

	/** title */
	List<String> titles;

	/** title */
	QuoteMinTitleHscollw titleBar;
	private List<QHZhengquanView> quoteViews = new ArrayList<QHZhengquanView>();

	/**
	 * Holds the instance created last in init; onResume and the page listener refresh or stop that
	 * one.
	 */
	HelpEnterHY helpEnter;
	

	public OptionWorld(Context context, String name, Bundle bundle) {
		super(context, name, bundle);
		init();
	}

	@Override
	public void init() {
		rootView = (LinearLayout) inflater
				.inflate(R.layout.quote_main_activity, null);
		
		viewPager = (ViewPager) findViewById(R.id.hs_view_page);
		
		titleBar = (QuoteMinTitleHscollw) findViewById(R.id.quote_main_title);
		
		webViews = new ArrayList<View>();
		
		titles = new ArrayList<String>();
		
		titles.add("期权入门");
		createWebViews();
		
		helpEnter = new HelpEnterHY(context);
		helpEnter.setLoad(true);
		
		
		// One Bundle object is passed to both QHZhengquanView instances, and "index" is put into
		// it between the two constructions.
		Bundle bundle = new Bundle();
    	quoteViews.add(new QHZhengquanView(context, "", bundle));
    	
    	bundle.putString("index", "0");
		
		
    	titles.add("投资策略");

		helpEnter = new HelpEnterHY(context);
		helpEnter.setLoad(true);
		quoteViews.add(new QHZhengquanView(context, "", bundle));
		
		// Caps the bar at two columns, and with a single title it gets one column.
		if (titles.size() > 1) {
			titleBar.setColumnCount(2);
		} else {
			titleBar.setColumnCount(titles.size());
		}

		titleBar.setTitles(titles);
		titleBar.initViews();
		
		viewPager.setAdapter(new ViewPagerAdapter());
		viewPager.setOnPageChangeListener(pageChangeListener);
		
		titleBar.setTitleClickListener(new QuoteMinTitleHscollw.onTitleClickListener() {

			@Override
			public void onTitleClick(int index) {
				// Records the tapped index in the view's bundle when there is one, matching what
				// onPageScrolled stores during swipes.
				viewPager.setCurrentItem(index);
				
				if (OptionWorld.this.bundle != null) {
					OptionWorld.this.bundle.putInt("index", index);
				}
			}
		});
		
	}

	@Override
	protected void initViews() {

	}

	@Override
	public void onResume() {
		// Refreshes the helper on every resume, whichever page is showing.
		helpEnter.refresh();
		viewPager.requestLayout();
		BottomManager.getInstance().hideBar();
		TopManager.getInstance().showSearchButton();
	}
	
	/**
	 * 创建并加载两个网页
	 */
	@SuppressLint("NewApi")
	private void createWebViews() {
		// Exactly two pages are built, one per pageUrls entry, and after the loop the webView
		// field refers to the second one.
		for (int i = 0; i < 2; i++) {
			webView = new WebView(context);
			webView.getSettings().setJavaScriptEnabled(true); 
			webView.getSettings().setDomStorageEnabled(true);
			String appCachePath = context.getApplicationContext().getCacheDir().getAbsolutePath();
			webView.getSettings().setAppCachePath(appCachePath);
			webView.getSettings().setAllowFileAccess(true);
			webView.getSettings().setAppCacheEnabled(true);
			webView.getSettings().setUseWideViewPort(true);//将图片调整到合适的大小
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ECLAIR_MR1) {
				webView.getSettings().setLoadWithOverviewMode(true);//缩放至屏幕的大小
			}
			
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.CUPCAKE) {
				webView.getSettings().setBuiltInZoomControls(true);
			}
			
			if (Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB) {
				webView.getSettings().setDisplayZoomControls(false);
			}
		
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.setWebChromeClient(new WebChromeClient());
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //允许js自动打开窗口
			webView.getSettings().setAllowFileAccess(true); //允许访问文件
			webView.getSettings().setDomStorageEnabled(true);//设置适应html5的一些方法   
			webView.getSettings().setAppCacheEnabled(true);//设置cache缓存
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);  
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);  
			webView.getSettings().setUseWideViewPort(true);// 将图片调整到适合webview的大小
			webView.getSettings().setDisplayZoomControls(false);// 隐藏缩放按钮
			
			webView.getSettings().setJavaScriptEnabled(true);// 支持js
			webView.getSettings().setAllowFileAccess(true);// 允许访问文件
			webView.getSettings().setUseWideViewPort(true);// 将图片调整到适合webview的大小
			webView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
			webView.getSettings().setBuiltInZoomControls(true);// 支持缩放
			
			// Page script can call PhoneNum.getPhone() to read the stored user_telephone value;
			// only methods marked JavascriptInterface are reachable this way.
			webView.addJavascriptInterface(new MyWebChromeClient(), "PhoneNum");
			// Returning true marks every link as handled without loading it, so each page stays on
			// its asset file.
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view,
						String url) {
					return true;
				}
			});
			webView.loadUrl(pageUrls[i]);
			webViews.add(webView);
			HsLog.error("我给你的电话号码是", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_telephone"));
		}
	}
	
	/**
	 * Used only as the JavaScript bridge object above; it is never set as a WebView's chrome
	 * client.
	 */
	static class MyWebChromeClient extends WebChromeClient {
		@JavascriptInterface
	    public String getPhone() {
	        return WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_telephone");
	    }
	}
	
	
	@Override
	public void onDestory() {
		super.onDestory();
	}
	
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			// Returning to page 0 refreshes the helper if it was stopped, and any other page stops
			// it. The load flag keeps repeated selections from refreshing or stopping it twice.
			if (position == 0) {
				if (!helpEnter.isLoad()) {
					helpEnter.refresh();
					helpEnter.setLoad(true);
				}
			} else {
				if (helpEnter.isLoad()) {
					helpEnter.stopPush();
					helpEnter.setLoad(false);
				}
			}

			// Scrolls the title bar by half the display width per page, skipping the last page.
			// With two titles only page 0 scrolls, to x = 0; with three titles on a 1080-pixel
			// display, page 1 would scroll to x = 540.
			if (position != titles.size() - 1) { 

				// context must be an Activity here, or the cast fails.
				Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
				int mDisplayWidth = display.getWidth() / 2 ;
				int xIndex = mDisplayWidth * position;
				titleBar.scrollTo(xIndex, titleBar.getScrollY());

			}
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Called for every scroll frame. position is the leftmost visible page, so the stored
			// index can lag during a swipe.
			titleBar.setIndicatorPosition(position, positionOffset);
			if (bundle != null) {
				bundle.putInt("index", position);
			}
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
	};
	
	class ViewPagerAdapter extends PagerAdapter {

		/**
		 * Two after init, one per created WebView.
		 */
		@Override
		public int getCount() {
			return webViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the WebView itself as the page key, so an identity check
			// matches a view to its page.
			return view == object;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position,Object object) {
			HsLog.error("我执行了",position + "我消失了");
			// Removes the WebView from the pager but keeps it in webViews, so the same instance,
			// with its loaded page, is added back when that position returns.
			container.removeView(webViews.get(position));
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			HsLog.error("我执行了",position + "我看见了");
			((ViewPager) container).addView(webViews.get(position));
			return webViews.get(position);
		}

	}


}
