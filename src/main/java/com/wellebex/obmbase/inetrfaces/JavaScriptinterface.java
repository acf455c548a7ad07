/*
 * Exposed to page JavaScript with two actions. goBack replays a back key on the WebView from the
 * UI thread, and close finishes the hosting activity.
 */
package com.wellebex.obmbase.inetrfaces;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.wellebex.obmbase.util.WebViewUtils;

/**
 * 开户页面的window.android对象：返回上一页与关闭
 */
public class JavaScriptinterface {
    private final Activity activity;
    private final WebView webView;

    public JavaScriptinterface(Activity activity, WebView webView, String url) {
        this.activity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public void goBack() {
        // JavaScript interface calls do not arrive on the UI thread, so the back event is posted
        // to it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebViewUtils.sendKeyBackEvent(activity, webView);
            }
        });
    }

    @JavascriptInterface
    public void close() {
        activity.finish();
    }
}
