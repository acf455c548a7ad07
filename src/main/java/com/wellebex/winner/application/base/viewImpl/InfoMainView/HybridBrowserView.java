/*
 * Shows a web page in an embedded WebView and lets that page's JavaScript open native screens.
 * init inflates the layout, configures the WebView taken from the layout's HybridView, registers a
 * jsFunction instance as the script bridge, builds the URL for view "1-18" and loads it. onResume
 * loads the same URL again, so the page is refreshed each time the view resumes. The bridge
 * methods either forward to the detail screen through ForwardUtils or start the PDF activity from
 * bridgeContext.
 */
package com.wellebex.winner.application.base.viewImpl.InfoMainView;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.wellebex.hybrid.HybridView;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YAZhonghzxDetial;
import com.wellebex.winner.application.hsactivity.info.activity.NewPDFViewActivity;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

public class HybridBrowserView extends BaseView {

    private WebView webView;
    private Dialog dialog;
    private String url;

    public HybridBrowserView(Context context, String viewId, Bundle bundle) {
        super(context, viewId, bundle);
        // The ShowPdf callbacks start activities through bridgeContext, so it is set here before init()
        // registers the bridge.
        this.bridgeContext = context;
        readDisplayMetrics(context);
        init();
    }

    @Override
    protected void init() {
        rootView = (LinearLayout) inflater
                .inflate(R.layout.info_hybrid_main_activity, null);
        webView = ((HybridView) findViewById(R.id.gapview)).getWebView();
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);//可用于本地存储并支持html5接口
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);//设置显示比例适应手机自动调整宽度
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Page scripts reach the jsFunction methods under this name; only methods marked
        // @JavascriptInterface are callable from JavaScript.
        webView.addJavascriptInterface(new jsFunction(), "WebViewJavascriptBridge");
        // Only view id "1-18" builds a URL: the configured composite_information_url gets
        // user_impType=android and the device id as openid appended. The appended part starts with
        // '&', so the configured value is expected to already carry a query string.
        if (viewId.equals("1-18")) {
            String deviceId = WinnerApplication.getInstance().getRuntimeConfig().getPhoneImei();
            url = WinnerApplication.getInstance().getParamConfig()
                    .getValue("composite_information_url")
                    + "&user_impType=android&openid=" + deviceId;
        }
        webView.loadUrl(url);
    }

    @Override
    protected void initViews() {
    }

    private void readDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the page whenever the view comes back to the foreground, not
        // only on first display.
        webView.loadUrl(url);
    }

    private Context bridgeContext;

    /**
     * WebView calls these methods on one of its background threads rather than the UI thread.
     */
    class jsFunction {

        @JavascriptInterface
        public void viewgone(String arg, String title) {
            Intent intent = new Intent(WinnerApplication.getAppContext(), YAZhonghzxDetial.class);
            if (Tool.isEmpty(title)) {
                intent.putExtra("title", "期货资讯");
            } else {
                intent.putExtra("title", title);
            }
            intent.putExtra("URL", arg);
            ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-18-1-1", intent);
        }

        @JavascriptInterface
        public void viewvisible(String arg) {
            Intent intent = new Intent(WinnerApplication.getAppContext(), YAZhonghzxDetial.class);
            intent.putExtra("title", "期货资讯");
            intent.putExtra("URL", arg);
            ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-18-1-1", intent);
        }

        @JavascriptInterface
        public void ShowPdf(String arg) {
            Intent intent = new Intent(bridgeContext, NewPDFViewActivity.class);
            intent.putExtra("name", "期货资讯");
            intent.putExtra("link", arg);
            bridgeContext.startActivity(intent);
        }

        @JavascriptInterface
        public void ShowPdf(String arg, String title) {
            Intent intent = new Intent(bridgeContext, NewPDFViewActivity.class);
            intent.putExtra("name", title);
            intent.putExtra("link", arg);
            bridgeContext.startActivity(intent);
        }
    }

}
