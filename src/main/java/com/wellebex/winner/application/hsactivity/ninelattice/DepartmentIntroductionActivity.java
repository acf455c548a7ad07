/*
 * Shows a department introduction web page: the URL arrives in the launching intent's "url" extra
 * and loads into a WebView with JavaScript, DOM storage and pinch zoom enabled. The inherited
 * search button is hidden in onCreate.
 */
package com.wellebex.winner.application.hsactivity.ninelattice;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

public class DepartmentIntroductionActivity extends AbstractActivity {

    private WebView webView; // 部门介绍处的webView

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchBtn.setVisibility(View.GONE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        setContentView(R.layout.department_introduction_activity);
        // If the extra is absent, this is null and still passed to loadUrl.
        String departmentUrl = getIntent().getStringExtra("url");
        webView = (WebView) findViewById(R.id.department_introduction);
        WebSettings settings = webView.getSettings();
        WebChromeClient wvcc = new WebChromeClient();
        // A plain WebViewClient keeps link navigation inside this WebView instead of an external
        // browser.
        WebViewClient wvc = new WebViewClient();
        webView.setWebChromeClient(wvcc);
        webView.setWebViewClient(wvc);
        settings.setJavaScriptEnabled(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(true);
        // With overview mode, this fits the page width to the screen on first load.
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        webView.loadUrl(departmentUrl);
    }

}
