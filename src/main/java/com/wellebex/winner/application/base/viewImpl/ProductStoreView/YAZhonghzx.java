/*
 * Hosts a WebView for a composite information page. onWellebexCreate sets up the WebView, builds
 * the page URL from param config plus a platform flag and the openid, and lets an intent "URL"
 * extra replace it. Each onResume reloads the URL and posts a message to create a loading dialog;
 * the chrome client posts the dismiss message at progress 100. A JavaScript bridge named
 * WebViewJavascriptBridge lets the page open further screens with a URL and a title.
 */
package com.wellebex.winner.application.base.viewImpl.ProductStoreView;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.ConditionOrderQueryActivity;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.items.CustomDialog;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;

/**
 * 综合资讯
 *
 */
public class YAZhonghzx extends AbstractActivity{
	private static final String LOG_TAG = "QhWpWebView";

	private String url;
	/**
	 * Read from runtime config once, when the activity object is built.
	 */
	private String openId = WinnerApplication.getInstance().getRuntimeConfig().getOpenId();
	private WebView webView;
	/**
	 * Pending file-chooser callback from the page; replaced only through setUploadMessage.
	 */
	private ValueCallback<Uri> fileCallback;
	Dialog loadingDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Looked up by id after the base onCreate and hidden on this screen.
		ImageButton searchBtn  = (ImageButton) this.findViewById(R.id.search_button);  
		searchBtn.setVisibility(View.GONE);
	}

	@SuppressLint("NewApi")
	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.condition_order_query);
			webView = (WebView) findViewById(R.id.webview);
			WebSettings webSettings = webView.getSettings();
			webSettings.setDomStorageEnabled(true);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setUseWideViewPort(true);
			// 设置< mata viewport > 的支持 添加只显示一部分
			webSettings.setLoadWithOverviewMode(true);
			// 保存密码
			webSettings.setSavePassword(true);
			webSettings.setSaveFormData(true);
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			// 取消缩放按钮
			webSettings.setDisplayZoomControls(false);

			// The config value must already hold a query part, since both parameters are appended
			// with "&". The result is that value + "&user_impType=android&openid=" + openId.
			url = WinnerApplication.getInstance().getParamConfig()
					.getValue("composite_information_url") + "&user_impType=android"
					+ "&openid=" + openId;
			
			Intent intent = getIntent();
			// A "URL" extra replaces the built URL entirely, openid included.
			if(intent.getStringExtra("URL") != null){
				url = intent.getStringExtra("URL");
			}
			webView.setWebChromeClient(new MyWebChromeClient());
			webView.addJavascriptInterface(new jsFunction(), "WebViewJavascriptBridge");
			
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Loads on every resume, not just once. The dialog message is sent after the load has
		// started.
		webView.loadUrl(url);
		dialogHandler.sendEmptyMessage(0);
	}
	
	private Handler dialogHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Message 0 creates the dialog and keeps it in loadingDialog; message 1 dismisses
				// it, so 1 relies on 0 having been handled first.
				loadingDialog = CustomDialog.createLoadingDialog(WinnerApplication.getAppContext(), "");
				break;
			case 1:
				loadingDialog.dismiss();
				break;
			}
			super.handleMessage(msg);
		}
	};

	final class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			HsLog.debug(LOG_TAG, "WebView onProgressChanged:" + newProgress);
			// Full progress ends the loading state by posting message 1 to the same handler that
			// created the dialog.
			if (newProgress == 100) {
				dialogHandler.sendEmptyMessage(1);
			}
			super.onProgressChanged(view, newProgress);
		}

		@SuppressWarnings("unused")
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			HsLog.debug(LOG_TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
			// All three openFileChooser overloads end here, whatever accept type or capture value
			// is passed.
			setUploadMessage(uploadMsg);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
			HsLog.debug(LOG_TAG, "openFileChoose( ValueCallback uploadMsg, String acceptType )");
			setUploadMessage(uploadMsg);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			HsLog.debug(LOG_TAG, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
			setUploadMessage(uploadMsg);
		}

		private void setUploadMessage(ValueCallback<Uri> uploadMsg) {
			// A callback that is being replaced is first answered with null, so the page waiting
			// on it gets a reply.
			if(fileCallback != null){
				fileCallback.onReceiveValue(null);
			}
			fileCallback = uploadMsg;
		}
	}
	
	@Override
	public void handleRightHomeButton() {
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	

	
	/**
	 * Static, so it holds no reference to the activity and uses the application context to start
	 * screens.
	 */
	static class jsFunction {
		@JavascriptInterface
		public void viewgone(String url, String title) {
			// Opens YAZhonghzxDetial with the page's title and URL, via forward id "1-18-1-1".
			Intent intent = new Intent(WinnerApplication.getAppContext(),
					YAZhonghzxDetial.class);
				intent.putExtra("title", title);
			intent.putExtra("URL", url);
			ForwardUtils.toActivity(WinnerApplication.getAppContext(),
					"1-18-1-1", intent);
		}
		
		@SuppressWarnings("deprecation")
		@JavascriptInterface
		public void viewvisible(String url) {
			// Opens ConditionOrderQueryActivity with the fixed title 资讯 and the given URL, via
			// forward id "2-8-17".
			Intent intent = new Intent(WinnerApplication.getAppContext(), ConditionOrderQueryActivity.class);
			intent.putExtra("title", "资讯");
			intent.putExtra("URL", url);
			ForwardUtils.toActivity(WinnerApplication.getAppContext(),
					"2-8-17", intent);
		}
	}
	
}
