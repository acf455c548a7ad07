/*
 * Shows an article in an ObservableWebView under the intent's "title", with a "返回顶部" bar over the
 * bottom-end corner that scrolls the page back to the top. The activity publishes itself through
 * the static instance and clears it in onDestroy only while it is still the one registered. The
 * web view's scroll listener sets the bar's visibility from scrolledUp on each step, shows the bar
 * at the page end and hides it at the top.
 */
package com.wellebex.winner.application.base.viewImpl.ProductStoreView;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellebex.winner.application.activitycontrol.ObservableWebView;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

/**
 * News and info detail page ("1-18-1-1"): the article at "URL" under "title". A "back to top" bar
 * fades in on small scroll steps after the reader has scrolled up (ObservableWebView reads the
 * flags through instance) and hides at the top of the page.
 */
public class YAZhonghzxDetial extends AbstractActivity {

    /** The page the web view reports its scrolling to; set before the page can scroll. */
    public static YAZhonghzxDetial instance;

    public boolean fadeEnabled = true;
    public boolean scrolledUp = false;
    public View fadeView;
    private ObservableWebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        // Registered first, before the web view exists, so the view can reach this page through
        // instance as soon as it starts reporting.
        instance = this;
        FrameLayout root = new FrameLayout(this);
        webView = new ObservableWebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.scrollListener = new ObservableWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Each scroll step sets visibility from scrolledUp alone; the listener only reads
                // that flag, and within this class only onPageEnd assigns it.
                fadeView.setVisibility(scrolledUp ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
                scrolledUp = false;
                // Reaching the end clears scrolledUp yet shows the bar, so the next ordinary
                // scroll step hides it again unless scrolledUp has been set to true in between.
                fadeView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                fadeView.setVisibility(View.GONE);
            }
        };
        root.addView(webView);
        TextView toTop = new TextView(this);
        toTop.setText("返回顶部");
        toTop.setGravity(Gravity.CENTER);
        toTop.setOnClickListener(v -> webView.scrollTo(0, 0));
        toTop.setVisibility(View.GONE);
        // Assigned before the page is loaded, because the scroll callbacks dereference fadeView
        // and would otherwise meet null.
        fadeView = toTop;
        root.addView(toTop, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setContentView(root);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setCustomeTitle(title);
        }
        String url = getIntent().getStringExtra("URL");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // A newer instance of this page may already have replaced the static reference; clearing
        // it only when it still points here keeps that newer page reachable.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
