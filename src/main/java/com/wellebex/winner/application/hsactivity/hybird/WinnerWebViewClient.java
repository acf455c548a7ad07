/*
 * Handles page events for a WinnerWebView. Two fixed URLs are intercepted: one opens another
 * screen through ForwardUtils with the URL as an extra, and the other finishes the hosting
 * Activity. All other URLs load normally. A reported load error is routed to the wrapper's loadUrl
 * with the error tag, which shows the overlay, and SSL errors cancel the request.
 */
package com.wellebex.winner.application.hsactivity.hybird;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellebex.winner.tools.ForwardUtils;

public class WinnerWebViewClient extends WebViewClient {
    private Context context;
    private WinnerWebView webView;

    public WinnerWebViewClient(Context context, WinnerWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the URL itself; only the fallthrough
        // branches ask the default client.
        boolean flag = true;
        if (url == null) {
            flag = super.shouldOverrideUrlLoading(view, "");
        } else {
            // The second special URL casts context to Activity, so that case needs an Activity
            // context.
            if (url.startsWith("http://203.0.113.20/operation_web/view")) {
                Intent intent = new Intent();
                intent.putExtra("url", url);
                ForwardUtils.toActivity(context, "1-18-5", intent);
            } else if (url.equals("http://back.app.example/")) {
                ((Activity) context).finish();
            } else {
                flag = super.shouldOverrideUrlLoading(view, url);
            }
        }
        return flag;
    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        //替换了单页面视图,用空页面加上蒙层,当请求资源错误的时候
        webView.loadUrl(WinnerWebView.ERROR_TAG);

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling refuses the certificate, so a page with any SSL error does not load.
        handler.cancel();
    }
}
