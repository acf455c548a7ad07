/*
 * Opens the url passed in the launching Intent in a WebView, with an optional title bar whose
 * title follows the user through in-page navigation. Clicked links load in the same view, and the
 * titles shown before them are saved in historyTitles. Going back, by the back key or the title's
 * home button, can then restore those titles. The no_title extra switches off the title bar, the
 * title history and the custom title together.
 */
package com.wellebex.winner.application.hsactivity.hybird;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * h5界面控制
 */
public class WebViewGeneralActivity extends AbstractActivity {


    private WebView webView;

    private ImageButton backButton;

    private String customTitle;

    /**
     * Keyed by the url being opened and holding the title shown before it. It is created only when
     * a title bar is used, so every read sits behind a noTitle check.
     */
    private Map<String, String> historyTitles;

    private Boolean noTitle;

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        setContentView(R.layout.webview_general_layout);
        webView = (WebView) findViewById(R.id.wv_general);

        WebSettings webSettings = webView.getSettings();

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new HelpClient());
        final Intent intent = getIntent();
        noTitle = intent.getBooleanExtra("no_title", false);
        final String url = intent.getStringExtra("url");
        if (!noTitle) {
            customTitle =  intent.getStringExtra("title_name");
        }
        // Without a url nothing is loaded and no progress dialog is shown; onPageFinished closes
        // the dialog.
        if (url != null) {
            showProgressDialog();
            webView.loadUrl(url);
        }

        if (searchBtn != null) {
            searchBtn.setVisibility(View.GONE);
        }


    }

    @Override
    protected void createTitleView() {
        if (!noTitle) {
            super.createTitleView();
            historyTitles = new HashMap<String, String>(5);

            backButton = (ImageButton) findViewById(R.id.left_back_button);
            backButton.setImageResource(R.drawable.home_title_btn_back);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

    }

    @Override
    public CharSequence getCustomeTitle() {
        // An empty string stands in when no title was passed, and after the first in-page link
        // clears it.
        return customTitle != null ? customTitle : "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            handleLeftHomeButton();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handleLeftHomeButton() {
        // Example: on page A titled X the user opens B, which stores B to X; going back from B
        // looks up B and puts X back in the title.
        if (webView.canGoBack()) {
            final String nowUrl = webView.getUrl();
            webView.goBack();
            if (!noTitle) {
                final String title = historyTitles.get(nowUrl);
                if (title != null) {
                    titleTv.setText(title);
                }
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (searchBtn != null) {
            searchBtn.setVisibility(View.GONE);
        }
    }

    private final class HelpClient extends WebViewClient {


        @Override
        public void onPageFinished(WebView view, String url) {
            dismissProgressDialog();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = true;
            if (url == null) {
                result = super.shouldOverrideUrlLoading(view, "");
            } else if (url.equals("http://hs.app.backlocation.com/")) {
                // The marker address closes the screen, and result stays true so the WebView does
                // not load it.
                finish();
            } else if (url.startsWith("android://")) {
                // android:// 链接不加载
            } else if (!noTitle) {
                // Clearing customTitle and recording the current title text must happen before
                // loading, because the key saved here is what handleLeftHomeButton looks up on the
                // way back.
                customTitle = null;
                historyTitles.put(url, titleTv.getText().toString());
                view.loadUrl(url);
            } else {
                result = super.shouldOverrideUrlLoading(view, url);
            }
            return result;
        }
    }
}
