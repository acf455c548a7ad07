/*
 * Shows the home screen as a WebView that loads the URL from the "web_url_home" parameter, with
 * JavaScript on, caching off and a JsFunction bridge exposed to the page as "cpschome". HelpClient
 * keeps links on the same host as that URL inside the WebView and hands links to other hosts to
 * another app. Once setup finishes, a posted task builds and shows the home notice. Back presses
 * walk the WebView history until the page path ends in "index" or no history is left; then cookies
 * are cleared and the exit dialog is shown.
 */
package com.wellebex.winner.application.base.viewImpl.HomeView;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hybird.JsFunction;

/**
 * 首页，用来显示配置的web页面
 */
public class CpscHomeView extends BaseView {

       private WebView webView;

    /**
     * init() is called directly, so the page starts loading as soon as the view is constructed.
     */
    public CpscHomeView(Context context, String mCurrentViewKey, Bundle mBundle) {
        super(context, mCurrentViewKey, mBundle);
        init();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void init() {
        ((Activity) context).requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = (LinearLayout) inflater.inflate(R.layout.cpsc_home_activity, null);
        webView = (WebView) findViewById(R.id.webView);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDisplayZoomControls(false);
        // A null URL gives HelpClient a null homeHost, which keeps every link inside this WebView.
        String url = WinnerApplication.getInstance().getParamConfig().getValue("web_url_home");
        webView.setWebViewClient(new HelpClient(url));
        webView.addJavascriptInterface(new JsFunction(context), "cpschome");
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(url);
        // The Handler is bound to the calling thread's Looper, so the notice runs after the
        // current message finishes, which is after init() and the constructor have returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                WinnerApplication.getInstance().initHomeNotice();
                WinnerApplication.getInstance().getHomeNotice().show((Activity) context);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String url = this.webView.getUrl();
            Boolean backBo = webView.canGoBack();
            if (backBo && null != url) {
                int idx = url.lastIndexOf("/");
                String currentUrlLast = url.substring(idx + 1, url.length());
                if ("index".equals(currentUrlLast)) {
                    CookieSyncManager.createInstance(context);
                    CookieManager.getInstance().removeAllCookie();
                    CookieSyncManager.getInstance().sync();
                    WinnerApplication.getInstance().showExitDialog((Activity) context);
                } else {
                    // Only this branch consumes the key. Both exit-dialog paths fall through to
                    // return false.
                    webView.goBack();
                    return true;
                }
            }else{
                // With no history or no URL, cookies are cleared and exit is offered, the same as
                // on the index page.
                CookieSyncManager.createInstance(context);
                CookieManager.getInstance().removeAllCookie();
                CookieSyncManager.getInstance().sync();
                WinnerApplication.getInstance().showExitDialog((Activity) context);

            }
        }
        return false;
    }


    private static final class HelpClient extends WebViewClient {
        private final String homeHost;

        HelpClient(String homeUrl) {
            // Only the host is kept, so scheme, port and path do not affect the comparison.
            // Uri.getHost() returns null for a URL that has no host.
            this.homeHost = homeUrl == null ? null : Uri.parse(homeUrl).getHost();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = url == null ? null : Uri.parse(url);
            if (homeHost == null || (uri != null && homeHost.equalsIgnoreCase(uri.getHost()))) {
                view.loadUrl(url);
                return true;
            }
            if (uri != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // 没有可以打开该链接的应用
                }
            }
            // Returns true on every path, so the WebView never navigates by itself. A null url, or
            // a link that no app can open, has no effect.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

    }
    public static boolean homeLoaded = false;

}
