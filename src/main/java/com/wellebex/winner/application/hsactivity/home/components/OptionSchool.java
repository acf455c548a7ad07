/*
 * Shows the page named by the option_school_url parameter in a WebView with JavaScript enabled,
 * and keeps any link the page follows inside that same view. init inflates the layout, configures
 * the WebView and loads the home address. The constructor runs init once, and onPause runs it
 * again, which rebuilds rootView and reloads the home page. onResume hides the bottom bar.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.BottomManager;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.Tool;

public class OptionSchool extends BaseView{
	WebView webView;
	private String lastUrl;
	private boolean initialized = false;
	private boolean needsRefresh = false;

	/**
	 * Field initializers run before the constructor body, so the value is already set when the
	 * constructor's init call loads it.
	 */
	private String homeUrl = WinnerApplication.getInstance().getParamConfig().getValue("option_school_url");

	public OptionSchool(Context context, String name, Bundle bundle) {
		super(context, name, bundle);
		init();
	}

	@SuppressLint("NewApi")
	@Override
	protected void init() {
		this.rootView = (LinearLayout) inflater.inflate(
				R.layout.ya_webview_layout, null);
		webView = (WebView) rootView.findViewById(R.id.yawebview);
		webView.getSettings().setJavaScriptEnabled(true);// 设置webview可执行javascript脚本
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setUseWideViewPort(true);// 将图片调整到适合webview的大小
		webView.getSettings().setDisplayZoomControls(false);// 隐藏缩放按钮

		webView.getSettings().setJavaScriptEnabled(true);// 支持js
		webView.getSettings().setAllowFileAccess(false);// 不允许访问本地文件
		webView.getSettings().setUseWideViewPort(true);// 将图片调整到适合webview的大小
		webView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
		webView.getSettings().setBuiltInZoomControls(true);// 支持缩放
								
		webView.loadUrl(homeUrl);
		// Each navigation the page starts is loaded into this same WebView and reported as
		// handled, so no other app is asked to open the link.
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				webView.loadUrl(url);

				return true;
			}
		});

	}

	@Override
	public void onResume() {
		BottomManager.getInstance().hideBar();
		needsRefresh = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		init();
	}

	@Override
	protected void initViews() {

	}
	

	public static class Utils {
		/**
		 * Shared by all callers and 0 until the first accepted click, so the first call returns
		 * false.
		 */
		private static long lastClickTime;

		// 1秒内重复点击返回true
		public synchronized static boolean isRapidClick() {
			long currentTime = System.currentTimeMillis();
			// A click less than 1000 ms after the last accepted one returns true without moving
			// lastClickTime. Clicks at 0, 600 and 1200 ms give false, true and false.
			if (currentTime - lastClickTime < 1000) {
				return true;
			}
			lastClickTime = currentTime;
			return false;
		}
	}

	/**
	 * True only when Tool.isEmpty reports that the runtime config's client_id value is not empty.
	 */
	public boolean hasClientId() {
		if (Tool.isEmpty(WinnerApplication.getInstance()
				.getRuntimeConfig().getConfigValue("client_id"))) {
			return false;
		}
		return true;
	}

}
