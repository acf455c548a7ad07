/*
 * Shows a web page in a WinnerWebView when the activity is created. The URL comes from the app's
 * parameter config under the key fz_info_url, and the view is tagged with the string "true" after
 * loading starts.
 */
package com.wellebex.winner.application.hsactivity.info.activity;

import android.content.Intent;
import android.os.Bundle;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.hybird.WinnerWebView;

public class FZInfo extends AbstractActivity {

	private WinnerWebView webView;
	String url = null;

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		setupView(intent);
	}

	/**
	 * 初始化相关组件
	 */
	private void setupView(Intent intent) {

		this.setContentView(R.layout.fz_info);
		webView = (WinnerWebView) findViewById(R.id.fz_info_hybrid);
		url = getWinnerApplication().getParamConfig().getValue("fz_info_url");
		webView.loadUrl(url);
		webView.setTag("true");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
