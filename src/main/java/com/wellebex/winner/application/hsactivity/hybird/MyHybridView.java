/*
 * Wraps the hybrid web view so that one fixed marker address closes the hosting Activity, while
 * every other link loads inside the same web view.
 */
package com.wellebex.winner.application.hsactivity.hybird;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.wellebex.hybrid.HybridChromeClient;
import com.wellebex.hybrid.HybridView;
import com.wellebex.hybrid.HybridWebView;
import com.wellebex.hybrid.HybridWebViewClient;

public class MyHybridView extends HybridView {
	
	
	
	
	Context context;

	public MyHybridView(Context context) {
		super(context);
		this.context = context;
	}
	
	public MyHybridView(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		
	}
	
	/* 是否需要Activity返回的标识。 */
	final boolean isBackLocation(String url) {
		
		final String Key_Words = "http://hs.app.backlocation.com/";

		// The match is exact apart from letter case, so the address with an added path or query
		// does not count.
		if (!TextUtils.isEmpty(url) && url.equalsIgnoreCase(Key_Words)) {
			return true;
		}

		return false;// 默认false.

	}
	
	@Override
	public void init(final HybridWebView webView,	HybridWebViewClient hybridWebViewClient, HybridChromeClient chrome) {
		// The hybridWebViewClient argument goes unused; a new client built here takes its place.
		// Casting context to Activity means this view must be created with an Activity context.
		super.init(webView,	new HybridWebViewClient(MyHybridView.this,	webView) {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view,
						String url) {

					if (isBackLocation(url)) {
						((Activity) context).finish();
					} else {
						view.loadUrl(url);
					}

					return true;
				}
			}, chrome);
	}

}
