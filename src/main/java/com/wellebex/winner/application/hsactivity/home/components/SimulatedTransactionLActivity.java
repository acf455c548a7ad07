/*
 * Shows a bundled HTML form from the app's assets in a WebView with JavaScript, DOM storage, file
 * access and an app cache in the app's cache directory enabled. The page gets a "PhoneNum" object
 * whose Reback() closes the activity. The left home button asks the page to run closeoff() and
 * then finishes. LinkBlockingWebViewClient blocks every navigation request, and the title bar
 * hides its search button.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

public class SimulatedTransactionLActivity extends AbstractActivity {

	private WebView webView;

	@Override
	public CharSequence getCustomeTitle() {
		return getSimulatedTitle();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("NewApi")
	@Override
	public void onWellebexCreate(Bundle bundle) {
		setContentView(R.layout.activity_open_account_list);
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		String cacheDirPath = getApplicationContext().getCacheDir()
				.getAbsolutePath();
		webView.getSettings().setAppCachePath(cacheDirPath);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		// Each setting is applied only on the API levels that have it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setLoadWithOverviewMode(true);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
			webView.getSettings().setBuiltInZoomControls(true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			webView.getSettings().setDisplayZoomControls(false);
		}
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 设置js可以直接打开窗口，如window.open()，默认为false
		// Only its @JavascriptInterface method, Reback, can be called from the page's scripts.
		webView.addJavascriptInterface(new MyWebChromeClient(), "PhoneNum");
		webView.loadUrl("file:///android_asset/www/hyqh/information/simulatedTransactionL.html");
		webView.setWebViewClient(new LinkBlockingWebViewClient(this));
	}

	@Override
	protected void createTitleView() {
		super.createTitleView();
		getSearchBtn().setVisibility(View.GONE);
	}

	public String getSimulatedTitle() {
		return "模拟交易申请-法人";
	}

	@Override
	public void handleLeftHomeButton() {
		// The javascript: URL runs the page's closeoff() function before the activity finishes.
		webView.loadUrl("javascript:closeoff()");
		finish();
	}

	public class MyWebChromeClient extends WebChromeClient {
		@JavascriptInterface
		public void Reback() {
			finish();
		}
	}

	static class LinkBlockingWebViewClient extends WebViewClient
	{

		LinkBlockingWebViewClient(SimulatedTransactionLActivity activity)
		{
			super();
			this.activity = activity;
		}

		// keeps every navigation inside the page: no link is followed
		@Override
		public boolean shouldOverrideUrlLoading(WebView webview, String url)
		{
			return true;
		}

		final SimulatedTransactionLActivity activity;
	}
}
