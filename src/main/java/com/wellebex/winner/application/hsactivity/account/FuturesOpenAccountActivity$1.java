package com.wellebex.winner.application.hsactivity.account;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads every link inside the same WebView and records it as currentUrl, which the Back handling
 * checks for the risk status page.
 */
class FuturesOpenAccountActivity$1 extends WebViewClient {
    final FuturesOpenAccountActivity activity;

    FuturesOpenAccountActivity$1(FuturesOpenAccountActivity activity) {
        super();
        this.activity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        webview.loadUrl(s);
        activity.currentUrl = s;
        return true;
    }

    public void onPageFinished(WebView webview, String s)
    {
        super.onPageFinished(webview, s);
    }
}
