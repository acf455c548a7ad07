/*
 * Shows a bundled HTML page in a WebView and reloads it once the user is logged in. init builds
 * the view and loads the page at once; the first resume that finds a client_id reloads it, and
 * later resumes, or any resume while logged out, hide the bottom bar instead.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.BottomManager;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.Tool;

/*
 * 问答
 */
public class QueryAnswer extends BaseView {
	private WebView webView;
	private String url;
	/**
	 * Set on the first logged-in resume so the page is reloaded only once.
	 */
	private boolean urlLoaded = false; 
	
	public QueryAnswer(Context context, String url, Bundle extras) {
		super(context, url, extras);
		init();
	}

	@Override
	protected void init() {
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.ya_webview_layout,null);
		rootView = layout;
		webView = (WebView) layout.findViewById(R.id.yawebview);
		webView.getSettings().setJavaScriptEnabled(true);
		WebSettings webSettings = webView.getSettings();
		webSettings.setDisplayZoomControls(false);
		
		String url = "file:///android_asset/www/hyqh/information/interlocution.html";
		webView.loadUrl(url);
	}

	@Override
	protected void initViews() {
	}

	
	@Override
	public void onResume() {
		// That first logged-in resume does not hide the bottom bar.
		if (!urlLoaded && isLoggedIn()) {
			urlLoaded = true;
			url = "file:///android_asset/www/hyqh/information/interlocution.html";
			webView.loadUrl(url);
		}else{
			BottomManager.getInstance().hideBar();
		} 
	}

	public boolean isLoggedIn(){
		// Logged in means the runtime config holds a non-empty client_id.
		return !Tool.isEmpty(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id"));
	}
}
