/*
 * Hosts a full-size WebView with JavaScript and DOM storage on and loads the configured URL when
 * constructed. A file request from the page is handed to the hosting Activity through
 * startActivityForResult, and its callback waits in fileCallback until handleActivityResult
 * delivers the picked file or null. The back key steps back through page history before letting
 * the key through.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;

/**
 * 社区页(底部菜单)：在页内打开参数 social_communication_url，页面选图片上传时由
 * HsMainActivity.onActivityResult 经 handleActivityResult 交回所选文件。
 */
public class YASJwebview extends BaseView {
    /**
     * handleActivityResult acts only on results carrying this request code and ignores all others.
     */
    private static final int REQUEST_FILE = 2001;
    private WebView webView;
    /**
     * At most one pending chooser callback; each one is answered once, either with the result or
     * with null when replaced.
     */
    private ValueCallback<Uri[]> fileCallback;

    public YASJwebview(Context context, String id, Bundle bundle) {
        super(context, id, bundle);
        // init runs from the constructor, so rootView and webView exist as soon as the view is
        // built.
        init();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void init() {
        rootView = new LinearLayout(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // An older request still open is answered with null first, so the page is not left
                // waiting on it.
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                }
                fileCallback = callback;
                ((Activity) context).startActivityForResult(params.createIntent(), REQUEST_FILE);
                // Returning true tells the WebView that the chooser is handled here.
                return true;
            }
        });
        rootView.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        webView.loadUrl(WinnerApplication.getInstance().getParamConfig().getValue("social_communication_url"));
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE && fileCallback != null) {
            // A cancelled pick, a missing intent or an intent without a data URI all send null,
            // which the page gets as no file; at most one file is passed.
            Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            fileCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            // Cleared so a later result with the same code changes nothing.
            fileCallback = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false when there is no page history, leaving the back key to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
