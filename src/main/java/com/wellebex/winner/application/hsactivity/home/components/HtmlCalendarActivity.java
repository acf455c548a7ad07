/*
 * Shows a web page in a WebView with JavaScript, DOM storage, app cache and wide-viewport zoom
 * enabled. The start address comes from the "key_url" extra, or a fixed default when it is absent;
 * the title comes from "activity_title_key". The host of the start address is kept in trustedHost,
 * and pageUrl follows each page as it starts loading. The "PhoneNum" JavaScript bridge compares
 * the two before it returns the phone number. The home button goes back to the calendar address
 * from the param config, or finishes when already there. A loading dialog shown before the first
 * load is dismissed when a page finishes, unless the session's online flag is "1".
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.tools.HsLog;

@SuppressLint("NewApi")
public class HtmlCalendarActivity extends AbstractActivity {
    public static final int DEFAULT_CODE = 0;
    WebView webView;
    private String activityTitle = null;
    private String calendarUrl;
    private String trustedHost;
    /**
     * Volatile because it is written in onPageStarted on the UI thread and read by getUserPhone,
     * which WebView calls on its own background thread.
     */
    private volatile String pageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which must have created searchBtn for this to work.
        searchBtn.setVisibility(View.GONE);
    }

    @SuppressLint("NewApi")
    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        setContentView(R.layout.html_activity);

        HsLog.debug("我崩了", getWinnerApplication().getParamConfig().getValue("tradecalendar_url"));
        calendarUrl = getWinnerApplication().getParamConfig().getValue("tradecalendar_url");

        webView = ((WebView) findViewById(R.id.help_contents));


        // This client is replaced by the anonymous client set below; its onPageFinished is still
        // used through delegation.
        webView.setWebViewClient(new HelpClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);

        // Each setting is guarded by the API level on which it first appeared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            webSettings.setLoadWithOverviewMode(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            webSettings.setBuiltInZoomControls(true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }

        String url = getIntent().getStringExtra("key_url");
        activityTitle = getIntent().getStringExtra("activity_title_key");
        String appcaceDir = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appcaceDir);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        // MyWebChromeClient is only exposed as the JavaScript object "PhoneNum"; the chrome client
        // actually installed is the plain WebChromeClient.
        webView.setWebChromeClient(new WebChromeClient());
        final MyWebChromeClient myobject = new MyWebChromeClient();
        webView.addJavascriptInterface(myobject, "PhoneNum");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Updated before the page runs any script, so getUserPhone checks the host of the
                // page now loading.
                pageUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                new HelpClient().onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null) {
                    webView.loadUrl(url);
                }
                return true;
            }
        });
        String urlStr = url;
        if (urlStr == null) {
            //加载一个默认首页
            urlStr = "http://www.baidu.com";
        }

        // Only the host of the first address is kept; later navigation does not change it.
        trustedHost = Uri.parse(urlStr).getHost();
        pageUrl = urlStr;
        this.showCustomDialog();
        webView.loadUrl(urlStr);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * When localPath has no dot after its first character, the url's extension is appended: url
     * "a/b.pdf" with localPath "/c/x" gives "/c/x.pdf". A url with no dot makes substring(-1)
     * throw StringIndexOutOfBoundsException.
     */
    private String appendExtension(String url, String localPath) {
        if (localPath.lastIndexOf(".") <= 0) {
            return localPath + url.substring(url.lastIndexOf("."));
        }
        return localPath;
    }

    private final class HelpClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // The online flag is "" when there is no current session. The dialog stays open only
            // when the flag equals "1".
            String onLineKey = "1";
            String onLine = WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()
                    ? WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getOnlineFlag() : "";
            if (!onLine.equals(onLineKey)) {
                HtmlCalendarActivity.this.dismissCustomDialog();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public CharSequence getCustomeTitle() {
        if (activityTitle == null) {
            return super.getCustomeTitle();
        } else {
            return activityTitle;
        }

    }

    public class MyWebChromeClient extends WebChromeClient {

        @JavascriptInterface
        public void closePage() {
            finish();
        }

        //用于获取手机号
        @JavascriptInterface
        public String getUserPhone() {
            // Returns null unless the current page's host equals trustedHost, so a page reached by
            // following a link to another host gets no phone number.
            String current = pageUrl;
            String host = current == null ? null : Uri.parse(current).getHost();
            if (host == null || !host.equals(trustedHost)) {
                return null;
            }
            return WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_telephone");
        }

        @JavascriptInterface
        public String getNewsId() {
            return EnterHY.getNewsId();
        }

    }

    @Override
    public void handleLeftHomeButton() {
        // Compares the exact loaded address with the calendar address; any other page, including
        // one on the calendar's host, causes a reload instead of finishing.
        if (webView.getUrl().equals(getCalendarUrl())) {
            finish();
        } else {
            reloadCalendar();
        }
    }

    public void reloadCalendar() {
        webView.loadUrl(calendarUrl);
    }

    public String getCurrentUrl() {
        return webView.getUrl();
    }

    public String getCalendarUrl() {
        return calendarUrl;
    }

    @Override
    protected void onPause() {
        // Reloads the current page each time the activity pauses, before the WebView is paused by
        // the superclass.
        webView.reload();
        super.onPause();
    }
}
