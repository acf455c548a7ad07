/*
 * Shows the points centre page, a local HTML asset, in a WebView with JavaScript, DOM storage and
 * the app cache enabled. The page reaches the app through a bridge object named "info". That
 * bridge can open another app screen and read the stored user phone number. The title bar hides
 * the search and save buttons and shows the points query button.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.tools.ForwardUtils;

public class IntegrationCenterActivity extends AbstractActivity {

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_palm_hall);
        webView = (WebView) findViewById(R.id.palm_hall);
        webView.getSettings().setJavaScriptEnabled(true);// 允许使用Js脚本
        webView.getSettings().setDisplayZoomControls(false);// 不显示webview缩放按钮
        String cacheDirPath = getApplicationContext().getCacheDir()
                .getAbsolutePath();
        webView.getSettings().setAppCachePath(cacheDirPath); // 设置缓存路径
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持js
        webView.setWebChromeClient(new WebChromeClient());
        // The page is loaded before the bridge is added, and onResume loads it again, so it always
        // ends up loaded with "info" in place.
        webView.loadUrl("file:///android_asset/www/hyqh/personalcentre/integrationCenter.html");
        webView.addJavascriptInterface(new MyWebChromeClient(), "info");// 为js注入对象

    }

    @Override
    protected void createTitleView() {
        super.createTitleView();
        getSearchBtn().setVisibility(View.GONE);
        getSaveHtml().setVisibility(View.GONE);
        getQueryIntegral().setVisibility(View.VISIBLE);
    }

    @Override
    public String getCustomeTitle() {
        return "积分中心";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the page each time the activity comes back to the foreground, so the page state
        // starts over on every return.
        webView.loadUrl("file:///android_asset/www/hyqh/personalcentre/integrationCenter.html");
    }


    public class MyWebChromeClient extends WebChromeClient {
        @JavascriptInterface
        public void infoSF() {
            // Screen id "1-20-1-5" is passed to ForwardUtils as it stands.
            ForwardUtils.toActivityById(IntegrationCenterActivity.this, "1-20-1-5");
        }

        @JavascriptInterface
        public String getPhone() {
            // Returns null or an empty value just as the runtime config gives it for
            // "user_telephone".
            return WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_telephone");

        }
    };
}
