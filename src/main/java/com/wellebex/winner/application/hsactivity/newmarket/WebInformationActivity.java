/*
 * Shows an information web page for one security inside a WebView and links it to a second page.
 * onWellebexCreate reads code, name and codetype from the intent, sets up the WebView, loads the
 * configured quote_f10_url with the code appended, and sends a stock query by name. networkHandler
 * takes the query reply and fills stockCode and exchangeCode, which ForwardFTen later passes to
 * WebFtenActivity. Because of this, ForwardFTen only has values once that reply has been handled.
 * onResume hides the mF10 button for futures codes, and page script can open two other screens
 * through the jsFunction bridge.
 */
package com.wellebex.winner.application.hsactivity.newmarket;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.util.MarketTypeUtils;
import com.wellebex.armo.sdk.common.busi.macs.MacsStockExQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YAZhonghzxDetial;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.ConditionOrderQueryActivity;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.items.CustomDialog;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

@SuppressLint("NewApi")
public class WebInformationActivity extends AbstractActivity {

	private final static String LOG_TAG = "QhWpWebView";
	private WebView webView;
	private String code;
	private String codeType;
	private String name;
	/**
	 * Holds the latest file-chooser callback from the page; setFileCallback replaces it.
	 */
	private ValueCallback<Uri> uploadMessage;
	Dialog loadingDialog;
	/**
	 * Set only by networkHandler, so stockCode and exchangeCode stay null until a matching query
	 * reply arrives.
	 */
	String stockCode;
	String exchangeCode;
	
	/**
	 * Runs the base setup, then hides the search button and shows mF10; onResume decides mF10's
	 * visibility again afterwards.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageButton searchbtn = (ImageButton) findViewById(R.id.search_button);
		searchbtn.setVisibility(View.GONE);
		mF10.setVisibility(View.VISIBLE);
	}

	/**
	 * What 0 creates and shows a new loading dialog; what 1 dismisses the dialog created last. A 1
	 * must follow a 0, or loadingDialog is still null.
	 */
	private Handler dialogHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				loadingDialog = CustomDialog.createLoadingDialog(
						WinnerApplication.getAppContext(), "");
				loadingDialog.show();
				break;
			case 1:
				loadingDialog.dismiss();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.condition_order_query);
		webView = (WebView) findViewById(R.id.webview);
		webView.setBackgroundColor(ColorUtils
				.getResourceColor(R.color.transparent));
		// Posting to the handler defers showing the dialog until the message queue reaches it,
		// after this method has run.
		dialogHandler.sendEmptyMessage(0);
		WebSettings webSettings = webView.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);// 支持js
		webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。
		Intent mIntent = getIntent();
		// The three extras are read only when code is present; otherwise they stay null, and the
		// URL below ends in "code=null".
		if (null != mIntent.getStringExtra("code")) {
			code = mIntent.getStringExtra("code");
			name = mIntent.getStringExtra("name");
			codeType = mIntent.getStringExtra("codetype");
		}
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

		// 覆写shouldOverrideUrlLoading：资讯页(quote_f10_url)所在站点的网页在内部显示，其他站点交给系统浏览器
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Compares only the hosts, so any path on the configured site stays inside the
				// WebView. Under TextUtils.equals, two null hosts also count as equal.
				if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WinnerApplication.getInstance().getParamConfig().getValue("quote_f10_url")).getHost())) {
					view.loadUrl(url);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
				// Returning true in both branches means the WebView never loads the URL by itself;
				// the same-host branch loads it explicitly.
				return true;
			}
		});
		
		// Request id 1; the reply is handled by networkHandler below.
		RequestAPI.requestStockEx(networkHandler, 1, name);
		
		// Added before loadUrl so that script on the first page load already sees the bridge
		// object under this name.
		webView.addJavascriptInterface(new jsFunction(), "WebViewJavascriptBridge");

		// For example, code "600000" gives the configured URL followed by
		// "?chnl=tzyjqhysb&user_impType=android&code=600000".
		String indexURL = WinnerApplication.getInstance().getParamConfig().getValue("quote_f10_url") + "?chnl=tzyjqhysb&user_impType=android&code=" + code;
		webView.loadUrl(indexURL);

		dialogHandler.sendEmptyMessage(1);
		
	}
	
	@Override
	public void handleRightHomeButton() {
	}
	@Override
	public void ForwardFTen(){
		Intent f10 = new Intent(this, WebFtenActivity.class);
		f10.putExtra("exchange_code", exchangeCode);
		f10.putExtra("stock_code", stockCode);
		ForwardUtils.toActivity(this, "1-1-1-1-2", f10);
	}
	@Override
	public void handleLeftHomeButton() {
		mF10.setVisibility(View.GONE);
		this.finish();
	}

	final class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			HsLog.debug(LOG_TAG, "WebView onProgressChanged:" + newProgress);

			// Sends a dismiss when loading reaches 100. Create already sent one, so the same
			// dialog can receive several dismiss messages.
			if (newProgress == 100) {
				dialogHandler.sendEmptyMessage(1);
			}

			super.onProgressChanged(view, newProgress);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			HsLog.debug(LOG_TAG,"openFileChoose(ValueCallback<Uri> uploadMsg)");
			setFileCallback(uploadMsg);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType) {
			HsLog.debug(LOG_TAG,
							"openFileChoose( ValueCallback uploadMsg, String acceptType )");
			setFileCallback(uploadMsg);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {
			HsLog.debug(LOG_TAG,"openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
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
	 * Static, so it holds no reference to the activity; every start goes through the application
	 * context and ForwardUtils with a fixed route string.
	 */
	static class jsFunction {
		
		@JavascriptInterface
		 public void viewgone(String name,String url) {
			Intent intent = new Intent(WinnerApplication.getAppContext(), YAZhonghzxDetial.class);
			intent.putExtra("title", url);
			intent.putExtra("URL", name);
			ForwardUtils.toActivity(WinnerApplication.getAppContext(),"1-18-1-1", intent);
		}
		
		@JavascriptInterface
		 public void viewvisible(String url){
			Intent intent = new Intent(WinnerApplication.getAppContext(), ConditionOrderQueryActivity.class);
			intent.putExtra("title", "资讯");
			intent.putExtra("URL", url);
			ForwardUtils.toActivity(WinnerApplication.getAppContext(),"2-8-17", intent);
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// codeType is parsed as an int and narrowed to short for CodeInfo; for example, "4352"
		// stays 4352. mF10 is shown only when Tool does not report a futures code.
		if (!Tool
				.isFuturesCode(new CodeInfo(code, (short)Integer.parseInt(codeType)))) {
			mF10.setVisibility(View.VISIBLE);
		}else{
			mF10.setVisibility(View.GONE);
		}
	};
	public Handler networkHandler = new HsHandler() {

		@Override
		public void hsHandleMessage(Message msg) {
			// Only stock-query replies are handled; other events and non-event messages fall
			// through with no effect.
			if (msg.obj != null && msg.obj instanceof INetworkEvent) {
				INetworkEvent event = (INetworkEvent) msg.obj;
				byte[] data = event.getMessageBody();
				switch (event.getFunctionId()) {
				
				case MacsStockExQuery.FUNCTION_ID:
					// 个股信息统一查询
					MacsStockExQuery macsStockEx = new MacsStockExQuery(data);
					if (macsStockEx.getDataset() != null) {
						stockCode = macsStockEx.getStockCode();
						// Maps the high byte of the stock type to one of four exchange codes. Any
						// other value leaves exchangeCode as it was.
						int marketType = MarketTypeUtils.getHighByte(macsStockEx.getStockType());
						if (marketType == 17152) {
							exchangeCode = "15";
						} else if (marketType == 16640) {
							exchangeCode = "13";
						} else if (marketType == 16896) {
							  exchangeCode = "10";
						}else if (marketType == 17664) {
								  exchangeCode = "20";
						}
					}

					break;
				
				}
			}
		}

		@Override
		public void errorResult() {
		}
	};
}
