/*
 * Shows a web page in a WebView, taking the URL and titles from the launching intent's extras. It
 * derives a product name and id from the URL's query text for the title bar. It then appends
 * platform and openid parameters before loading the page. It also exposes a JavaScript bridge
 * whose methods open a detail screen for a URL supplied by the page.
 */
package com.wellebex.winner.application.hsactivity.browser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YAZhonghzxDetial;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.net.URLDecoder;

public class PersonalStaticWebHtmlActivity extends AbstractActivity {

	public static final int REQUEST_NONE = 0x0000;
	
	/**
	 * Read once, when the activity object is created, and later appended to the loaded URL as the
	 * openid parameter.
	 */
	private String userOpenId = WinnerApplication.getInstance().getRuntimeConfig().getOpenId();

	public WebView webView;

	private String activityTitle = null;
	private String productId;
	private String productName;
	private String encodedProductName;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		searchBtn.setVisibility(View.GONE);
	}

	@SuppressLint("JavascriptInterface")
	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.html_activity_person);
		webView = (WebView) findViewById(R.id.help_contents);
		WebSettings settings = webView.getSettings();
		// Zoom and overview settings are applied only on API levels that support them; the pinch
		// zoom stays enabled while the on-screen zoom buttons are hidden.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {  
            settings.setLoadWithOverviewMode(true);  
        }  
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.CUPCAKE) {
			settings.setBuiltInZoomControls(true); // 设置出现缩放工具
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			settings.setDisplayZoomControls(false); 
		}
		String url = getIntent().getStringExtra("key_url");
		String urlTitle = getIntent().getStringExtra("key_url_title");
		
		activityTitle = getIntent().getStringExtra("activity_title_key");
		// With no activity_title_key extra, the WebView gets a transparent background.
		if(null == activityTitle){
			webView.setBackgroundColor(getResources().getColor(R.color.transparent));
		}
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true); 
		//适应webview
		settings.setBuiltInZoomControls(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setGeolocationEnabled(true);
		//检测URL中是否含“prod_name=”，并取出其值
		
		settings.setJavaScriptEnabled(true);
		// Takes the text after "prod_name=" in each &-separated segment, so the last match wins;
		// e.g. "p?id=12&prod_name=Fund%20A" gives "Fund%20A".
		String[] titleSplit;
		titleSplit = url.split("&");
		for (int i = 0; i < titleSplit.length; i++) {
			if(titleSplit[i].contains("prod_name=")){
				int position = titleSplit[i].indexOf("prod_name=");
				encodedProductName = titleSplit[i].substring(position + "prod_name=".length());
			}
		}
		// Any decoding exception is caught and printed, leaving productName unset, so the
		// key_url_title extra is used instead.
		try {
			productName = URLDecoder.decode(encodedProductName,  "UTF-8");
			HsLog.debug("jdoe", "mUrlName=" +productName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(Tool.isEmpty(productName)){
			productName = urlTitle;
		}
		if(null != activityTitle){
			setCustomeTitle(activityTitle);
			setChildTitleBoolean(false);
		}
		// productId is the text between the first '=' and the first '&', only when '&' follows
		// '='; for "p?id=12&prod_name=X" that is "12", shown as the child title.
		if(null != productName && url.indexOf("=") >= 0 && url.indexOf("&") > url.indexOf("=")){
			int startPosition = url.indexOf("=");
			int endPosition = url.indexOf("&");
			productId = url.substring(startPosition + 1, endPosition);
			setChildTitle(productId);
			setChildTitleBoolean(true);
		}
		// The extra parameters are appended after parsing, so they never affect the name or id
		// extracted above.
		url += "&user_impType=android&openid=" + userOpenId ;
		webView.addJavascriptInterface(new jsFunction(), "WebViewJavascriptBridge");
		
		webView.loadUrl(url);
	}

	@Override
	public CharSequence getCustomeTitle() {
		// Title precedence is the product name, then the intent's activity title, then the base
		// class default.
		if(null != productName){
			return productName;
		}else if(null != activityTitle){
			return activityTitle;
		}
		return super.getCustomeTitle();
	}
	
	@Override
	public void handleLeftHomeButton() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press closes the activity before the base key handling runs.
		finish();
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Methods called from the page's script through the WebViewJavascriptBridge object; both start
	 * the same detail screen through ForwardUtils with code "1-18-1-1" and the application
	 * context.
	 */
	public class jsFunction{
	  	@JavascriptInterface
	  	public void viewgone(String url,String titleName) {
	  		Intent intent = new Intent(WinnerApplication.getAppContext(), YAZhonghzxDetial.class);
			intent.putExtra("title", titleName);
			intent.putExtra("URL", url);
			ForwardUtils.toActivity(WinnerApplication.getAppContext(),"1-18-1-1", intent);
	    }
		
	  	@JavascriptInterface
		public void viewvisible(String url) {
			Intent intent = new Intent(WinnerApplication.getAppContext(), YAZhonghzxDetial.class);
			// A fixed title is used here, whereas viewgone takes its title from the page.
			intent.putExtra("title", "资讯");
			intent.putExtra("URL", url);
			ForwardUtils.toActivity(WinnerApplication.getAppContext(),"1-18-1-1", intent);
		}
	  	
	}
}
