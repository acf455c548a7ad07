/*
 * Opens a full-screen WebView on the address stored under answer_url in the parameter config, with
 * JavaScript and DOM storage on and zoom buttons hidden. Links clicked inside the page load in the
 * same view, and both the back key and the left home button close the activity without a
 * transition animation.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.tools.Tool;

/**
 * 问答
 */
public class QueryAnswerActivity extends AbstractActivity {
	private WebView webView;
	private String answerUrl;
	protected MySoftKeyBoard softKeyBoard;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    @SuppressLint("NewApi")
    @Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ya_webview_layout);
		// -1 is passed for both enter and exit animations; the same call follows each finish
		// below.
		overridePendingTransition(-1, -1);
		webView = (WebView) findViewById(R.id.yawebview);
        // 使用软件渲染层
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		answerUrl = WinnerApplication.getInstance().getParamConfig().getValue("answer_url");

		WebSettings webSettings = this.webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        // Each setting is applied only at or above its API level; zoom buttons are hidden only
        // above Honeycomb, while setBuiltInZoomControls keeps pinch zoom.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            webSettings.setLoadWithOverviewMode(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            webSettings.setBuiltInZoomControls(true);
        }
        if(Build.VERSION.SDK_INT >Build.VERSION_CODES.HONEYCOMB){
        webSettings.setDisplayZoomControls(false);
        }

		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null) {
					view.loadUrl(url);
				}
				return true;
			}
		});

		webView.loadUrl(answerUrl);
	}
	
    @Override
    public String getCustomeTitle() {
        return "问答";
    }
	@Override
	public void handleLeftHomeButton() {
		finish();
		overridePendingTransition(-1, -1);
	}

	
	/**
	 * Same client_id check as QueryAnswer.isLoggedIn.
	 */
	public boolean getisBaDi(){
		return !Tool.isEmpty(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id"));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super runs first for every key but its result is discarded: back always finishes and
		// returns true, other keys return false.
		super.onKeyDown(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(-1, -1);
			return true;
		}
		return false;
	}
}
