/*
 * Embeds one web page, given by URL at construction, as a view inflated from a layout that holds a
 * WebView. The constructor configures the WebView, then loads the URL, so each instance shows a
 * single fixed page. Links followed from that page do not load here but are forwarded as "key_url"
 * to another screen through ForwardUtils. onMyResume and onMyPause bracket the "waipan" page in
 * MobclickAgent analytics, and the chrome client keeps one pending file-upload callback the same
 * way the information screen does.
 */
package com.wellebex.winner.application.hsactivity.newmarket;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.items.CustomDialog;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.umeng.analytics.MobclickAgent;

public class WebWaiPanMarketLinaerlayout extends ZhuLiInterface {

	private WebView webView;
	private String url;
	private String currentUrl;
	private ValueCallback<Uri> uploadMessage;
	Context context;
	Dialog loadingDialog;

	/**
	 * initWebView must run before loadPage because it inflates the layout and assigns webView.
	 */
	public WebWaiPanMarketLinaerlayout(Context context, String url) {
		super(context);
		this.context = context;
		this.url = url;
		initWebView();
		loadPage();
	}

	private void initWebView() {
		inflate(context, R.layout.webwaipanmarketlayout, this);
		webView = (WebView) findViewById(R.id.yawebview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);// 支持js
		webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。
		// Points the WebView's app cache at the application's cache directory before enabling the
		// cache.
		String dir = context.getApplicationContext().getCacheDir().getAbsolutePath();
		webView.getSettings().setAppCachePath(dir);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
			webSettings.setLoadWithOverviewMode(true);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
			webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			webSettings.setDisplayZoomControls(false); // 隐藏缩放按钮
		}
		webView.setWebChromeClient(new MyWebChromeClient());

		// 覆写shouldOverrideUrlLoading，链接交给新页面打开
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent intent = new Intent();
				intent.putExtra("key_url", url);
				ForwardUtils.toActivity(context,
						"1-90", intent);
				return true;
			}
		});
	}

	/**
	 * Records the URL in currentUrl and logs it under the tag "test" before loading.
	 */
	private void loadPage() {
		String indexURL = url;

		currentUrl = indexURL;
		HsLog.debug("test", currentUrl);
		webView.loadUrl(currentUrl);
	}

	/**
	 * Starts the "waipan" analytics page; onMyPause ends it under the same name, so the two names
	 * must stay equal.
	 */
	@Override
	public void onMyResume() {
		super.onMyResume();
		MobclickAgent.onPageStart("waipan");
	};

	@Override
	public void onMyPause() {
		super.onMyPause();
		MobclickAgent.onPageEnd("waipan");
	}

	final class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100) {
				dialogHandler.sendEmptyMessage(1);
			}

			super.onProgressChanged(view, newProgress);
		}

		/**
		 * All three chooser variants ignore acceptType and capture and store the callback through
		 * setFileCallback.
		 */
		public void chooseFile(ValueCallback<Uri> uploadMsg) {
			setFileCallback(uploadMsg);
		}

		public void chooseFileAccept(ValueCallback<Uri> uploadMsg,
				String acceptType) {
			setFileCallback(uploadMsg);
		}

		public void chooseFileCapture(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {
			setFileCallback(uploadMsg);
		}

		// 将Callback保存成员变量，之前未处理的回调以null结束
		private void setFileCallback(ValueCallback<Uri> uploadMsg) {
			if (null != uploadMessage) {
				uploadMessage.onReceiveValue(null);
			}
			uploadMessage = uploadMsg;
		}
	}

	/**
	 * what 0 builds a loading dialog on the application context with empty text and shows it;
	 * every message, handled or not, is passed on to super.
	 */
	private Handler dialogHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				loadingDialog = CustomDialog.createLoadingDialog(
						WinnerApplication.getAppContext(), "");
				loadingDialog.show();
				break;
			}
			super.handleMessage(msg);
		}
	};

}
