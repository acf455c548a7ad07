package com.wellebex.hybrid;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 把页面开始、结束加载的事件交给HybridView的插件。
 */
public class HybridWebViewClient extends WebViewClient {
    protected final HybridView hybridView;
    protected final HybridWebView webView;

    public HybridWebViewClient(HybridView hybridView, HybridWebView webView) {
        this.hybridView = hybridView;
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        hybridView.postMessage("onPageStarted", url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        hybridView.postMessage("onPageFinished", url);
    }
}
