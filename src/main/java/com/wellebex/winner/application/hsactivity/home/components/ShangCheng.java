/*
 * Opens a fixed web page full screen. onCreate sets up the WebView with JavaScript, zoom without
 * on-screen controls, a wide viewport and overview mode. onResume loads the home page, so it
 * reloads each time the activity comes back to the foreground.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellebex.winner.R;

public class ShangCheng extends Activity {

	private static final String HOME_URL = "http://shop.example/fund-front/model-fundStory/homePage.html";

	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html_activity);
		webView = (WebView) findViewById(R.id.help_contents);
		WebSettings settings = webView.getSettings();
		webView.setWebChromeClient(new WebChromeClient());
		// With a plain WebViewClient set, links load inside this WebView instead of going to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setDisplayZoomControls(false);
		settings.setLoadWithOverviewMode(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.loadUrl(HOME_URL);
	}
}
