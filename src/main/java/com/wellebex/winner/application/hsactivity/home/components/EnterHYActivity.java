/*
 * Builds a five-tab information screen: a scrollable title strip above a ViewPager whose pages are
 * five WebViews, one for each entry in urls. initViews fills the title list, builds and loads
 * every WebView up front through initWebViews, installs the adapter and ties the strip and the
 * pager to each other. Tapping a title moves the pager, and paging moves the strip's indicator.
 * When bundle is non-null, both paths write the current page index into it. Links tapped inside
 * any page are never followed in place; they open another screen with the link URL. A static
 * newsId, which page script sets through the JavaScript bridge, is shared with other classes and
 * cleared when the activity is destroyed.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.quote.main.view.QHZhengquanView;
import com.wellebex.winner.application.widget.QuoteMinTitleHscollw;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;

import java.util.ArrayList;
import java.util.List;

public class EnterHYActivity  extends	AbstractActivity{
	ViewPager viewPager;
	private WebView webView;
	private List<View> views;
	private String[] urls;
	private List<QHZhengquanView> qhViews = new ArrayList<QHZhengquanView>();
	List<String> titles;
	QuoteMinTitleHscollw titleBar;
	HelpEnterHY helpView;

	protected Bundle bundle;
	
	{
		// Order matches the page and title order. initWebViews reads indices 0 to 4, so the array
		// needs at least five entries. Only the first three, the local asset pages, get the
		// JavaScript bridge.
		urls = new String[] { 
				"file:///android_asset/www/hyqh/information/introduce.html",
				"file:///android_asset/www/hyqh/information/trendsSize.html",
				"file:///android_asset/www/hyqh/information/branch.html",
				"http://www.broker.example/main/zjhy/cpyc/index.shtml",
				"http://www.broker.example/main/a/20160422/29868.shtml",
				
				
				};
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onWellebexCreate(Bundle bundle) {
		setContentView(R.layout.quote_main_activity);
		// Must run before onResume, which dereferences the helpView and viewPager fields that this
		// sets.
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		helpView.refresh();
		viewPager.requestLayout();
	}
	
	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.hs_view_page);
		titleBar = (QuoteMinTitleHscollw) findViewById(R.id.quote_main_title);
		views = new ArrayList<View>();
		
		titles = new ArrayList<String>();
		titles.add("示例公司介绍");
		initWebViews();
		
		helpView = new HelpEnterHY(this);
		helpView.setLoad(true);
		Bundle viewBundle = new Bundle();
		
		QHZhengquanView qhView = new QHZhengquanView(this, "", viewBundle);
		qhViews.add(qhView);
		viewBundle.putString("index", "0");
		
		titles.add("公司动态");
		helpView = new HelpEnterHY(this);
		helpView.setLoad(true);
		QHZhengquanView zhengquanView = new QHZhengquanView(this, "", viewBundle);
		qhViews.add(zhengquanView);
		viewBundle.putString("index", "0");

		titles.add("营业网点");
		viewBundle.putString("index", "0");
		titles.add("诚聘英才");
		viewBundle.putString("index", "0");
		titles.add("从业人员");
		viewBundle.putString("index", "0");
		
		// With the five titles added above, the size is greater than 3, so five columns are used.
		// With two titles the strip would get two columns.
		if(titles.size()>3){
			titleBar.setColumnCount(5);
		}else {
			titleBar.setColumnCount(titles.size());
		}
		
		titleBar.setTitles(titles);
		titleBar.initViews();
		// The adapter is set after initWebViews so that getCount already sees every page.
		viewPager.setAdapter(new ViewPagerAdapter());
		viewPager.setOnPageChangeListener(pageListener);
		
		titleBar.setTitleClickListener(new QuoteMinTitleHscollw.onTitleClickListener() {
			@Override
			public void onTitleClick(int item) {
				viewPager.setCurrentItem(item);
				// The index is recorded only when some caller has supplied a bundle; otherwise
				// only the pager moves.
				if(bundle != null){
					bundle.putInt("index", item);
				}
			}
		});
	}
	
	ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// The indicator follows the drag fractionally. For example, position 1 with offset 0.5
			// places it halfway between titles 1 and 2.
			titleBar.setIndicatorPosition(position, positionOffset);
			if(bundle != null){
				bundle.putInt("index", position);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Push updates run only while page 0 is shown. The isLoad flag makes refresh and stop
			// run once per transition rather than on every swipe between other pages.
			if (position == 0) {
				if (!helpView.isLoad()) {
					helpView.refresh();
					helpView.setLoad(true);
				}
			} else {
				if (helpView.isLoad()) {
					helpView.stopPush();
					helpView.setLoad(false);
				}
			}
			
			if(position != titles.size()-1){
				// Each title column is taken as one fifth of the screen width. On a 1080 px
				// display, selecting page 2 scrolls the strip to 216 × 2 = 432 px. The last page
				// (position 4) leaves the strip where it is.
				int firstvisibility = getWindowManager().getDefaultDisplay().getWidth()/5;
				titleBar.scrollTo(firstvisibility*position, titleBar.getScrollY());
			}
			
			
		}
	};

	@SuppressLint("NewApi")
	private void initWebViews() {

		// The fixed count of five must stay in step with urls and with the five titles.
		for (int i = 0; i < 5; i++) {
			webView = new WebView(this);
			
			String cacheDirPath = WinnerApplication.getAppContext()
					.getCacheDir().getAbsolutePath();
			
			webView.getSettings().setJavaScriptEnabled(true); // 可用JS
			webView.getSettings().setDomStorageEnabled(true); // 设置适应Html5的一些方法
			 //缓存
			webView.getSettings().setAppCachePath(cacheDirPath );
			webView.getSettings().setAllowFileAccess(true);
			webView.getSettings().setAppCacheEnabled(true);
			//缩放比例 
			webView.getSettings().setUseWideViewPort(true);  
			//设置此属性，可任意比例缩放  
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ECLAIR_MR1){
			webView.getSettings().setLoadWithOverviewMode(true);  
			}
			//显示缩放按钮
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.CUPCAKE){
				webView.getSettings().setBuiltInZoomControls(true); 
			}
			//隐藏原生的缩放控件
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {  
				webView.getSettings().setDisplayZoomControls(false);  
			}  

			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.setWebChromeClient(new WebChromeClient());
			
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	        webView.getSettings().setAllowFileAccess(true);
	        webView.getSettings().setDomStorageEnabled(true);
	                webView.getSettings().setAppCacheEnabled(true);
	                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	                
	                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			
	            webView.getSettings().setUseWideViewPort(true);
	            webView.getSettings().setDisplayZoomControls(false);
			
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setAllowFileAccess(true);
				// 适应屏幕
				webView.getSettings().setUseWideViewPort(true);
				// 设置此属性，可任意比例缩放
				webView.getSettings().setLoadWithOverviewMode(true);
				// 显示缩放按钮
				webView.getSettings().setBuiltInZoomControls(true);

			

			// Only asset pages receive the object named PhoneNum, which exposes getPhone and
			// saveNewsid to page script.
			if (urls[i].startsWith("file:///android_asset/")) {
				webView.addJavascriptInterface(new EnterHY.MyWebChromeClient(),//
						"PhoneNum");
			}
			// Returning true for every URL keeps the WebView from navigating itself. Links
			// containing newContent open one target screen with the company-news title, and all
			// others open a second screen with the recruitment title. Both receive the URL under
			// key_url.
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if (null!=url) {
						if (url.indexOf("newContent")!=-1) {
							Intent myIntent = new Intent();
							myIntent.putExtra("key_url", url);
							myIntent.putExtra("activity_title_key", "公司动态");
							ForwardUtils.toActivity(EnterHYActivity.this, "2-35-1", myIntent);
						}else {
							Intent myIntent = new Intent();
							myIntent.putExtra("key_url", url);
							myIntent.putExtra("activity_title_key", "诚聘英才");
							ForwardUtils.toActivity(EnterHYActivity.this, "1-90", myIntent);
						}
                    }
                    return true;
				}

		});

			// All five pages start loading at creation, not when they first become visible.
			webView.loadUrl(urls[i]);
			views.add(webView);
		}

	}

	static class MyWebChromeClient extends WebChromeClient {

		@JavascriptInterface
		public String getPhone() {
			return WinnerApplication.getInstance().getRuntimeConfig()
					.getConfigValue("user_telephone");
		}
		
		@JavascriptInterface
		public void saveNewsid(String newsid){
			EnterHYActivity.setNewsId(newsid);
		}

	}

	/**
	 * Serves the prebuilt views in list order and returns each view itself as the page key, which
	 * is why isViewFromObject compares by identity.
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
			HsLog.error("我执行了", position + "我消失了");
			// The view is only detached; it stays in views, so it can be re-added later with its
			// loaded page intact.
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			HsLog.error("我执行了", position + "我看见了");
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared id so that a value saved by page script does not outlive this screen.
		setNewsId(null);
	}
	/**
	 * Static, so it is shared by all instances and readable through getNewsId until cleared.
	 */
	private static String newsId = null;
	
	public static void setNewsId(String newsId) {
		EnterHYActivity.newsId = newsId;
	}
	
	public static  String getNewsId() {
		return newsId;
	}
}
