/*
 * Handles the back key for a WebView page: it steps back in the page history when possible and
 * otherwise finishes the activity; when both arguments are null nothing happens.
 */
package com.wellebex.obmbase.util;

import android.app.Activity;
import android.webkit.WebView;

/**
 * 返回键：网页能后退时后退，否则关闭页面
 */
public class WebViewUtils {

    public static void sendKeyBackEvent(Activity activity, WebView webView) {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (activity != null) {
            activity.finish();
        }
    }
}
