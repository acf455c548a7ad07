/*
 * Shows a web page in a WebView, loading the URL from the "key_url" intent extra and taking an
 * optional screen title from "activity_title_key". onWellebexCreate sets up the view, registers
 * two JavaScript bridge objects named "PhoneNum" and "WebViewJavascriptBridge", and installs a
 * link handler. Links on the start page's host stay in this view, and all other links go to
 * another app. Page script can read the stored telephone and a news id, close the screen, or open
 * a separate screen through ForwardUtils. The back/home button calls the page's closeoff() script
 * before finishing.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.ConditionOrderQueryActivity;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.tools.ForwardUtils;

public class CompanyDynamicActivity extends AbstractActivity {
    public static final int REQUEST_CODE = 0;
    /**
     * Filled from the intent in onWellebexCreate; while it is null, getCustomeTitle falls back to
     * the superclass title.
     */
    private String title = null;
    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("NewApi")
    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        setContentView(R.layout.html_activity);
        webView = (WebView) findViewById(R.id.help_contents);

        webView.getSettings().setJavaScriptEnabled(true);


        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        WebSettings webSettings = webView.getSettings();
        //启用localStorage
        webSettings.setDomStorageEnabled(true);
        //设置开启javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        // 设置页面自适应屏幕大小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            webSettings.setLoadWithOverviewMode(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            // 设置支持缩放
            webSettings.setBuiltInZoomControls(true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);// 隐藏 放大 缩小 按钮效果
        }


        // If the "key_url" extra is absent, url is null and startHost below is null too.
        String url = getIntent().getStringExtra("key_url");
        title = getIntent().getStringExtra("activity_title_key");

        String path = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(path);// 设置 缓存路径
        webView.getSettings().setAllowFileAccess(true);// 设置可以访问文件
        webView.getSettings().setDomStorageEnabled(true);// 设置js 能够用 localStorage
        // 通过使用 HTML5 Application Cache API（如 manifest.appcache ），可以让 JavaScript
        // 应用程序在当前视图失去焦点时或关闭重启时处于离线状态。这要求某个已启用的本地存储区
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setUseWideViewPort(true);//设置否自适应屏幕还是用户调整屏幕
        webView.getSettings().setDisplayZoomControls(false);//隐藏 放大 缩小 按钮效果
        webView.setWebChromeClient(new WebChromeClient());

        webView.addJavascriptInterface(new MyWebChromeClient(), "PhoneNum");
        webView.addJavascriptInterface(new jsFunction(), "WebViewJavascriptBridge");
        // Captured once from the first URL. With start host h, a later link to h loads here with
        // the bridges attached, and a link to any other host opens elsewhere.
        final String startHost = url == null ? null : Uri.parse(url).getHost();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // 起始页所在站点的链接在本页(带JS接口)打开，其他站点交给系统浏览器
                if (url != null && TextUtils.equals(Uri.parse(url).getHost(), startHost)) {
                    webView.loadUrl(url);
                } else if (url != null) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Returning true for every URL stops the WebView's own navigation, so same-host
                // pages load only through the explicit loadUrl above.
                return true;
            }
        });
        webView.loadUrl(url);
    }


    /**
     * Static, so it has no reference to this activity and builds its intent from the application
     * context instead.
     */
    static class jsFunction {

        //查看公司动态
        @JavascriptInterface
        public void viewvisible(String url) {
            Intent intent = new Intent(WinnerApplication.getAppContext(), ConditionOrderQueryActivity.class);
            intent.putExtra("title", "资讯");
            intent.putExtra("URL", url);
            // The "2-8-17" key is passed through to ForwardUtils unchanged.
            ForwardUtils.toActivity(WinnerApplication.getAppContext(), "2-8-17", intent);
        }
    }

    /**
     * Non-static inner class so that Reback can finish this activity; it is registered only as the
     * "PhoneNum" script bridge, not as the chrome client.
     */
    public class MyWebChromeClient extends WebChromeClient {
        //获取手机号码

        @JavascriptInterface
        public String getPhone() {
            // Returns whatever the runtime config holds under "user_telephone".
            return WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_telephone");
        }

        //获取newsid
        @JavascriptInterface
        public String getNewsid() {
            return EnterHY.getNewsId();
        }

        @JavascriptInterface
        public void Reback() {
            finish();
        }

    }


    @Override
    public CharSequence getCustomeTitle() {
        if (title != null) {
            return title;
        }
        return super.getCustomeTitle();
    }


    @Override
    public void handleLeftHomeButton() {
        // Tells the page script to run closeoff() before the activity is finished.
        webView.loadUrl("javascript:closeoff()");
        finish();
    }
}
