/*
 * Hosts a WinnerWebView that loads the page given by "light_center_url" in the parameter config.
 * The back key steps back through the page's history and only leaves the screen once there is
 * none. The inherited search button is hidden on every resume.
 */
package com.wellebex.winner.application.hsactivity.help;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.hybird.WinnerWebView;

/**
 * 内嵌网页界面
 * 
 * 
 */
public class LightCenterActivity extends AbstractActivity {
	WinnerWebView webView;

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lightcenter);
		webView = (WinnerWebView) findViewById(R.id.lightcenter);
		webView.setWebChromeClient(new WebChromeClient());
		webView.loadUrl(getWinnerApplication().getParamConfig().getValue("light_center_url"));
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		searchBtn.setVisibility(View.GONE);
	};


}
