/*
 * Loads a web page for one stock in an embedded WebView. The view inflates its layout, configures
 * the WebView, and loads the "f10_unify_url" config value with query parameters picked by whether
 * the stock is a futures contract, an option or a listed stock. Nothing loads until setIntent
 * supplies an intent, since the constructor's load call returns early without one. A scroll
 * listener keeps the static atScrollEdge flag current, and a JavaScript bridge lets the page open
 * detail and news screens.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.wellebex.armo.quote.util.MarketTypeUtils;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YAZhonghzxDetial;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.ConditionOrderQueryActivity;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

/**
 * F10 视图
 */
public class F10View extends LinearLayout {
    private static final String TAG = "QhWpWebView";
    public static final String ERROR_PAGE_URL = "file://android_asset/web_error/404x.html";
    /**
     * Static, so it is shared by all instances; the scroll listener sets it true near the top or
     * at the exact bottom and false otherwise.
     */
    public static boolean atScrollEdge = true;
    WebViewHight webView;
    private ValueCallback<Uri> uploadCallback;
    private Intent intent;
    private Stock stock = null;
    private String exchangeCode;

    public F10View(Context context, Stock stockInfo) {
        super(context);
        stock = stockInfo;
        initWebView();
    }

    private void initWebView() {
        LayoutInflater.from(getContext()).inflate(R.layout.condition_order_query, this);
        webView = (WebViewHight)findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true); // HTML5 DOM API support
        settings.setJavaScriptEnabled(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setBackgroundColor(ColorUtils.getResourceColor(R.color.transparent));
        setScrollListener();
        loadF10Url();
    }

    private void setScrollListener() {
        webView.setOnCustomScroolChangeListener(new WebViewHight.ScrollInterface() {  //监听webview滚动条
            @Override
            public void onScroll(int left, int top, int old_left, int old_top){
                atScrollEdge = false;
                // Scaled content height minus the viewport's bottom edge; only an exact 0 counts
                // as the bottom. Example: height 1000 at scale 1.5 is 1500, and minus 800 + 700
                // that leaves 0.
                float webcontent = webView.getContentHeight() * webView.getScale()
                        - (webView.getHeight() + webView.getScrollY());
                if (webcontent == 0) {
                    atScrollEdge = true;
                }
                // A scroll under 5 px also counts as at the edge.
                if(webView.getScrollY() < 5)
                    atScrollEdge = true;
            }
        });
    }

    /**
     * Each call reloads the page with the stock from this intent.
     */
    public void setIntent(Intent intent) {
        this.intent = intent;
        loadF10Url();
    }

    private void loadF10Url() {
        if (intent != null) {
            Bundle bd = intent.getBundleExtra("stock");
            // Precondition: the intent has a "stock" bundle extra. Its stock replaces the
            // constructor's and may be null, in which case the base URL loads without parameters.
            stock = (Stock)(bd.getSerializable("stock"));
            webView.setWebChromeClient(new MyWebChromeClient());
            // Page script reaches jsFunction through the name WebViewJavascriptBridge; the client
            // and the bridge are set again on each load.
            webView.addJavascriptInterface(new jsFunction(), "WebViewJavascriptBridge");
            String url = WinnerApplication.getInstance().getParamConfig().getValue("f10_unify_url");

            if (stock != null) {
                // Futures, found by the new code info's type code or by the code type, use we_type
                // 3; with f10_crude_baseon set to "true", every futures contract sends the fixed
                // code SC instead of its own.
                if ((stock.getmCodeInfoNew() != null && Tool.isFutures(stock.getmCodeInfoNew().getStockTypeCode())) || Tool.isFuturesMarket(stock.getCodeType())) {//期货
                    if ("true".equals(WinnerApplication.getInstance().getParamConfig().getValue("f10_crude_baseon"))) {
                        url+="&we_type=3&contract_code="+"SC";
                    } else {
                        url+="&we_type=3&contract_code="+stock.getCode();
                    }
                } else if ((stock.getmCodeInfoNew() != null && Tool.isDomesticOption(stock.getmCodeInfoNew().getStockTypeCode())) || Tool.isOption(stock.getCodeType())) {//期权
                    // Options use we_type 2: a type code containing XSHO in any case sends the
                    // contract code with opt_type 1, and anything else sends the plain code with
                    // opt_type 2.
                    String typeCode = stock.getmCodeInfoNew() != null ? stock.getmCodeInfoNew().getStockTypeCode() : null;
                    if(typeCode != null && typeCode.toUpperCase().contains("XSHO")) {
                        url+="&we_type=2&contract_code="+stock.getContractCode()+"&opt_type="+"1";
                    } else {
                        url+="&we_type=2&contract_code="+stock.getCode()+"&opt_type="+"2";
                    }
                } else {//沪深股市
                    // Other stocks use we_type 1 and map the code type's high byte to one of four
                    // exchange codes; example: 16640 gives exchange_code 13.
                    int highByte = MarketTypeUtils.getHighByte(stock.getCodeType());
                    if(highByte==17152) {
                        exchangeCode="15";
                    } else if(highByte==16640) {
                        exchangeCode="13";
                    } else if(highByte==16896) {
                        exchangeCode="10";
                    } else if(highByte==17664) {
                        exchangeCode="20";
                    }
                    url+="&we_type=1&contract_code="+stock.getCode()+"&exchange_code="+exchangeCode;
                }
            }
            HsLog.error("test---"+url);
            webView.loadUrl(url);

        }
    }

    final class MyWebChromeClient extends WebChromeClient
    {
        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            HsLog.debug(TAG, "WebView onProgressChanged:" + newProgress);
            super.onProgressChanged(view, newProgress);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg)
        {
            HsLog.debug(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
            setUploadCallback(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType)
        {
            HsLog.debug(TAG, "openFileChoose( ValueCallback uploadMsg, String acceptType )");
            setUploadCallback(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
        {
            HsLog.debug(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            setUploadCallback(uploadMsg);
        }

        /**
         * An earlier pending callback is answered with null before the new one is stored, so at
         * most one is held.
         */
        private void setUploadCallback(ValueCallback<Uri> uploadMsg) {
            if (uploadCallback != null)
            {
                uploadCallback.onReceiveValue(null);
            }
            uploadCallback = uploadMsg;
        }
    }

    /**
     * Called from page script; both methods start a screen through ForwardUtils with the
     * application context, passing the URL and a title as extras.
     */
    static class jsFunction {
        @JavascriptInterface
        public void openDetailPage(String targetUrl, String title){
            Intent mIntent = new Intent(WinnerApplication.getAppContext(), YAZhonghzxDetial.class);
            mIntent.putExtra("title", title);
            mIntent.putExtra("URL", targetUrl);
            ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-18-1-1", mIntent);
        }
        @JavascriptInterface
        public void openNewsPage(String targetUrl){
            // News always opens in ConditionOrderQueryActivity with a fixed title.
            Intent mIntent = new Intent(WinnerApplication.getAppContext(), ConditionOrderQueryActivity.class);
            mIntent.putExtra("title", "资讯");
            mIntent.putExtra("URL", targetUrl);
            ForwardUtils.toActivity(WinnerApplication.getAppContext(), "2-8-17", mIntent);
        }
    }
}
