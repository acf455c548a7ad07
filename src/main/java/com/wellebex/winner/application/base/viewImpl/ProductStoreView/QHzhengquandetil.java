/*
 * Shows a web quote page in a full-screen WebView with JavaScript and DOM storage on. The intent's
 * "title" replaces the screen title and its "URL" is loaded, links keep opening inside the same
 * view, and the back key steps back through that view's history before leaving the screen.
 */
package com.wellebex.winner.application.base.viewImpl.ProductStoreView;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

/**
 * Quote page of a security other than a futures contract ("1-21-31-10"): the H5 quote page given
 * as "URL" (web_stock_market_url with the code), titled with the security's name.
 */
public class QHzhengquandetil extends AbstractActivity {

    WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode lays the page out at its own declared width, then zooms
        // out so that whole width fits the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Loading the link here and returning true keeps navigation in this view, building
                // the history that onBackPressed walks.
                return true;
            }
        });
        setContentView(webView);
        String title = getIntent().getStringExtra("title");
        // Without a "title" extra the screen keeps its default title; without "URL" nothing is
        // loaded.
        if (title != null) {
            setCustomeTitle(title);
        }
        String url = getIntent().getStringExtra("URL");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
