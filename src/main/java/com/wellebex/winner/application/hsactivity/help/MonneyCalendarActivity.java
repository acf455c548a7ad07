/*
 * Shows a trading calendar page in a WebView titled "交易日历". The URL is read from
 * "future_calendar_url" when the activity object is constructed. onWellebexCreate then loads it
 * with JavaScript, DOM storage, a wide viewport and built-in zoom without on-screen controls. Link
 * clicks load in the same view, and the back key walks its history before leaving.
 */
package com.wellebex.winner.application.hsactivity.help;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

public class MonneyCalendarActivity extends AbstractActivity {

    WebView calendarWebView;
	/**
	 * This is evaluated as a field initializer, so the application singleton and its config must
	 * already exist when the activity is instantiated.
	 */
	String calendarUrl = WinnerApplication.getInstance().getParamConfig().getValue("future_calendar_url");

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setCustomeTitle("交易日历");
    }

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
        setContentView(R.layout.monneycalendar);
        calendarWebView = (WebView) findViewById(R.id.monneycalendar);
        WebSettings webSettings = calendarWebView.getSettings();
        calendarWebView.setWebChromeClient(new WebChromeClient());
        calendarWebView.setWebViewClient(new WebViewClient());


        webSettings.setJavaScriptEnabled(true);////设置webview支持javascript脚本
        webSettings.setDisplayZoomControls(false);

        webSettings.setSavePassword(false);  //不保存密码
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setLoadWithOverviewMode(true);  //自适应屏幕
        calendarWebView.loadUrl(calendarUrl);

        //让内部网页跳转，不跳到系统浏览器
        calendarWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && calendarWebView.canGoBack()) {
			calendarWebView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
