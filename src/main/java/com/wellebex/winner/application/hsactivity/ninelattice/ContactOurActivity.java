/*
 * Shows a contact page in a WebView together with a phone entry that places a call. The page
 * address comes from the contact_us_url config value, with a fixed address used when that value is
 * empty. Links using the tel: scheme become call intents instead of being loaded, while every
 * other link loads in the WebView as usual.
 */
package com.wellebex.winner.application.hsactivity.ninelattice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

public class ContactOurActivity extends AbstractActivity {

    private TextView phoneView; // 联系电话

    private WebView webView;

    private String contactUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchBtn.setVisibility(View.GONE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        setContentView(R.layout.contact_our_activity);
        phoneView = (TextView) findViewById(R.id.click_phone);
        webView = (WebView) findViewById(R.id.our_contact);
        WebSettings settings = webView.getSettings();
        WebChromeClient wvcc = new WebChromeClient();
        WebViewClient wvc = new WebViewClient();
        webView.setWebChromeClient(wvcc);
        // This plain client is replaced further down by the one that intercepts tel: links.
        webView.setWebViewClient(wvc);
        // JavaScript and DOM storage are enabled for the page's scripts, wide viewport with
        // overview mode fits the page to the screen width, and zoom gestures work while the
        // on-screen zoom buttons stay hidden.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        contactUrl = WinnerApplication.getInstance().getParamConfig().getValue("contact_us_url");
        if (Tool.isEmpty(contactUrl)) {
            webView.loadUrl("http://203.0.113.10:8082/connection.html");
        } else {
            webView.loadUrl(contactUrl);
        }


        phoneView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("tel://400000000"));
                // ACTION_CALL places the call directly instead of opening the dialer, which
                // requires the CALL_PHONE permission.
                intent.setAction("android.intent.action.CALL");
                startActivity(intent);
            }
        });


        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    HsLog.error("用户点击了", url);
                } else if (url.startsWith("tel:")) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));
                    intent.setAction("android.intent.action.CALL");
                    startActivity(intent);
                } else {
                    return false;
                }
                return true;
            }
        });
    }

}
