/*
 * Shows a bundled local HTML page in a JavaScript-enabled WebView and turns links on it into
 * native navigation. Every URL the page tries to open is caught by the WebViewClient. URLs
 * containing one of six marker substrings are forwarded to the activity with id "1-90", along with
 * the URL and a title. The WebView itself never navigates away from the page.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.tools.ForwardUtils;

public class SoftwareOpenActivity extends AbstractActivity {
	private WebView webView;
	@Override
	public CharSequence getCustomeTitle() {
		return getTitleText();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_software_open);
		webView=(WebView) findViewById(R.id.web_view);
		// JavaScript, DOM storage, the application cache and script-opened windows are enabled so
		// the local page's scripts and storage can run.
		webView.getSettings().setJavaScriptEnabled(true);
		// 开启 DOM storage API 功能
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDisplayZoomControls(false);
		// 开启 Application Caches 功能
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.loadUrl("file:///android_asset/www/hyqh/information/softwareOpen.html");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null) {
					if (url.indexOf("applicationCPT") != -1) {
						// The tapped URL goes under "key_url" and the screen title under
						// "activity_title_key"; the other five branches differ only in the title.
						Intent intent = new Intent();
						intent.putExtra("key_url", url);// CPT开通
						intent.putExtra("activity_title_key",
								"CTP开通");
						ForwardUtils.toActivity(SoftwareOpenActivity.this,
								"1-90", intent);
					}
					if (url.indexOf("applicationFC") != -1) {
						Intent intent = new Intent();
						intent.putExtra("key_url", url);// 飞创开通
						intent.putExtra("activity_title_key",
								"飞创开通");
						ForwardUtils.toActivity(SoftwareOpenActivity.this,
								"1-90", intent);
					}

					if (url.indexOf("applicationFB") != -1) {
						Intent intent = new Intent();
						intent.putExtra("key_url", url);// 非标开通
						intent.putExtra("activity_title_key",
								"非标开通");
						ForwardUtils.toActivity(SoftwareOpenActivity.this,
								"1-90", intent);
					}

					if (url.indexOf("applicationYS") != -1) {
						Intent intent = new Intent();
						intent.putExtra("key_url", url);// 易盛开通
						intent.putExtra("activity_title_key",
								"易盛开通");
						ForwardUtils.toActivity(SoftwareOpenActivity.this,
								"1-90", intent);
					}

					if (url.indexOf("applicationKTZ") != -1) {
						Intent intent = new Intent();
						intent.putExtra("key_url", url);// 开拓者开通
						intent.putExtra("activity_title_key",
								"开拓者开通");
						ForwardUtils.toActivity(SoftwareOpenActivity.this,
								"1-90", intent);
					}

					if (url.indexOf("applicationQDMC") != -1) {
						Intent intent = new Intent();
						intent.putExtra("key_url", url);// 钱达MC开通
						intent.putExtra("activity_title_key",
								"钱达MC开通");
						ForwardUtils.toActivity(SoftwareOpenActivity.this,
								"1-90", intent);
					}
				}

				// Returning true tells the WebView the app handled the URL, so the current page
				// stays loaded.
				return true;
			};
		});
	}

	@Override
	protected void createTitleView() {
		super.createTitleView();
		getSearchBtn().setVisibility(View.GONE);
	}

	public String getTitleText() {
		return "软件开通";
	}
}
