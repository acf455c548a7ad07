/*
 * Shows the document named by the link extra in a WebView with JavaScript and zoom turned on. Any
 * download the page starts is handed to another app through ACTION_VIEW with the server's MIME
 * type. The screen title comes from the name extra.
 */
package com.wellebex.winner.application.hybrid;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.tools.Tool;

/**
 * 非 PDF 文件(link)的展示页：页内能显示的直接显示，需下载的交给本机能打开该文件的应用。
 */
public class FileDisplayActivity extends AbstractActivity {

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    // If no installed app can handle this URL and type, the
                    // ActivityNotFoundException is caught and a toast is shown instead.
                    startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), mimetype));
                } catch (ActivityNotFoundException e) {
                    Tool.showToast("没有可以打开该文件的应用");
                }
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("link"));
    }

    @Override
    public CharSequence getCustomeTitle() {
        String name = getIntent().getStringExtra("name");
        // Without a name extra, the title falls back to 文件.
        return name == null ? "文件" : name;
    }
}
