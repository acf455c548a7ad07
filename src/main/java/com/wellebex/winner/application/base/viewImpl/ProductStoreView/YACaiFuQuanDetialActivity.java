/*
 * Opens a product page in a WebView with JavaScript and DOM storage on, under the intent's
 * "title". When a "code" extra is given, it is appended to the "URL" as a query parameter.
 */
package com.wellebex.winner.application.base.viewImpl.ProductStoreView;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

/**
 * Detail of one wealth product ("1-15-10"): the product page given as "URL", told the product's
 * "code", under the product's name.
 */
public class YACaiFuQuanDetialActivity extends AbstractActivity {

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setCustomeTitle(title);
        }
        String url = getIntent().getStringExtra("URL");
        String code = getIntent().getStringExtra("code");
        if (url != null) {
            // The separator depends on whether the URL already has a query: "detail.html" with
            // code "A1" becomes "detail.html?code=A1", and "detail.html?t=2" becomes
            // "detail.html?t=2&code=A1". With no code the URL loads unchanged.
            webView.loadUrl(code == null ? url : url + (url.contains("?") ? "&" : "?") + "code=" + code);
        }
    }
}
