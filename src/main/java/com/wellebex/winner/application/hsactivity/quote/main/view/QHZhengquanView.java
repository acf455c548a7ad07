/*
 * Shows a market web page inside a WebView and connects it to native navigation. The constructor
 * builds the page addresses from configured market URLs, adding platform and openid parameters.
 * init sets up the WebView so that every link the page follows is caught instead of loaded;
 * navHandler then opens a detail screen for it. Pages send a title and stock code through the
 * "external" bridge, and these are kept in fields and passed along with that link. A loading
 * dialog is shown through dialogHandler when a load starts and hidden when progress reaches 100 or
 * the page calls viewvisible. A second WebView sits in a popup window created on first use, and
 * closing the popup reloads the current market page.
 */
package com.wellebex.winner.application.hsactivity.quote.main.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.TopManager;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.QHzhengquandetil;
import com.wellebex.winner.application.hsactivity.trade.items.CustomDialog;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * 证券
 */
public class QHZhengquanView  extends BaseView {
    public static final int FLAG_ENABLED = 1;
    WebView webView;
    PopupWindow popupWindow;
    /**
     * Last link address caught by shouldOverrideUrlLoading, read when navHandler handles message
     * 2.
     */
    String url;
    /**
     * title and stockCode are set by jstonative from the page's JSON and stay null until the page
     * has called it.
     */
    String title;
    String stockCode;
    Dialog dialog;
    /**
     * Position in urls of the page shown now; set from the bundle and updated by showPage.
     */
    int index;
    /**
     * Pending file-chooser callbacks; a new request completes the old one with null before
     * replacing it.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> filePathCallback;
    private WebView popupWebView;
    //获取用户openid
    private String openId;
    /**
     * Message 0 dismisses any open loading dialog and shows a new one, so repeated loads leave a
     * single dialog; message 1 dismisses it.
     */
    Handler dialogHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    dialog = CustomDialog.createLoadingDialog(context, "");
                    dialog.show();
                    break;
                case 1:
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private String[] marketUrls;
    List<String> urls;
    public QHZhengquanView(Context context, String id, Bundle bundle) {
        super(context, id, bundle);

        openId = WinnerApplication.getInstance().getRuntimeConfig().getOpenId();

        //读取各市场页面地址
        marketUrls = new String[]{
                WinnerApplication.getInstance().getParamConfig().getValue("shanghai_shenzhen_market_url"),
                WinnerApplication.getInstance().getParamConfig().getValue("hongkong_market_url"),
                WinnerApplication.getInstance().getParamConfig().getValue("american_market_url"),
                WinnerApplication.getInstance().getParamConfig().getValue("shanghai_hongkong_market_url"),
        };

        urls = new ArrayList<String>();
        // urls is filled only when the bundle carries "index", and blank config values are
        // skipped. If the second value is empty, urls has three entries and urls.get(1) is the
        // third market.
        if( bundle.getString("index") != null ){
            index = Integer.parseInt( bundle.getString("index"));
            for (int i = 0; i < marketUrls.length ; i++ ) {
                if(!"".equals(marketUrls[i])){
                    // The suffix starts with "&", so each configured address is expected to
                    // already carry a query string.
                    urls.add( marketUrls[i] + "&user_impType=android&openid="+openId);
                }
            }
        }
        // init builds rootView and configures webView; no page is loaded until showPage is called.
        init();
    }

    /** 创建并配置webview */
    @SuppressLint("NewApi")
    @Override
    protected void init() {
        rootView = (LinearLayout) inflater.inflate(R.layout.ya_webview_layout,null );
        webView = (WebView) rootView.findViewById(R.id.yawebview);
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            settings.setLoadWithOverviewMode(true);
        }
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.CUPCAKE){
            settings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        }
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB){
            settings.setDisplayZoomControls(false);
        }

        webView.setWebChromeClient(new MyWebChromeClient());
        // Every navigation inside the main page is cancelled by returning true and is routed to
        // the detail screen instead.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                QHZhengquanView.this.url = url;
                HsLog.error(url);
                // The bridge and navigation callbacks post to navHandler so the work runs on the
                // thread that created the handler.
                navHandler.sendEmptyMessage(2);
                return true;
            }
        });
        // The page reaches jsFunction as "WebViewJavascriptBridge" and NativeForJs_Return as
        // "external".
        webView.addJavascriptInterface(new jsFunction(), "WebViewJavascriptBridge");
        webView.addJavascriptInterface(new NativeForJs_Return(), "external");
    }

    @Override
    protected void initViews() {


    }

    /** <p>
     * @Description:	 供外部调用，加载指定页面；传入-1时重新加载当前页面
     * @param i
     * void
     */
    public void showPage(int i){
        // -1 reloads urls.get(index) and leaves market mode. Example: showPage(2) loads entry 2
        // and sets index to 2, and a later showPage(-1) reloads that same entry.
        if(i == -1){
            webView.loadUrl(urls.get(index));
            TopManager.getInstance().setMarketMode(false);
        } else {
            webView.loadUrl(urls.get(i));
            index = i;
        }
        // The dialog shown here is hidden by onProgressChanged when progress reaches 100.
        dialogHandler.sendEmptyMessage(0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /** <p>
     * @Description:	展示popupwindow
     * void
     */
    public void showPopup(){
        // On the first call dismissPopup creates the popup, so popupWindow is non-null from here
        // on.
        dismissPopup();
        popupWindow.showAtLocation(TopManager.getInstance().getScreenLayout() ,
                Gravity.CENTER,
                0,0);
        popupWindow.setFocusable(true);
    }


    /** <p>
     * @Description:	关闭popupwindow，尚未创建时先创建
     * void
     */
    public void dismissPopup(){
        if(popupWindow != null){
            popupWindow.dismiss();
        } else {
            createPopup();
        }
    }

    /** <p>
     * @Description:	 创建popupwindow
     * void
     */
    @SuppressLint("NewApi")
    protected void createPopup(){

        View popupWindow_view = LayoutInflater.from(context).inflate(R.layout.ya_webview_layout, null);
        popupWindow = new PopupWindow(popupWindow_view,
                Integer.parseInt(Tool.getScaledScreenSize(context, 1.0, 0.0).get(0).toString()),
                Integer.parseInt(Tool.getScaledScreenSize(context, 1.0, 1.0).get(1).toString()), true);

        //点击外部消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWebView = (WebView) popupWindow_view.findViewById(R.id.yawebview);
        WebSettings settings = popupWebView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            settings.setLoadWithOverviewMode(true);
        }
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE){
            settings.setBuiltInZoomControls(true);
        }
        //隐藏缩放按钮
        if ( Build.VERSION.SDK_INT >Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }
            popupWebView.setWebChromeClient(new MyWebChromeClient());

        // Unlike the main view, links in the popup load inside the popup itself.
        popupWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Only the "WebViewJavascriptBridge" interface is added here, so pages in the popup cannot
        // set title or stockCode.
        popupWebView.addJavascriptInterface(new jsFunction(), "WebViewJavascriptBridge");
        // Closing the popup reloads the current market page in the main view and shows the loading
        // dialog again.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                webView.loadUrl(urls.get(index));
                dialogHandler.sendEmptyMessage(0);
            }
        });

    }


    /**
     * Message 0 turns market mode on, 1 closes the popup if it is showing and hides the loading
     * dialog, and 2 opens the detail screen with the last caught link.
     */
    Handler navHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    TopManager.getInstance().setMarketMode(true);
                break;
                case 1:
                    if(popupWindow != null && popupWindow.isShowing()){
                       popupWindow.dismiss();
                    }
                    dialogHandler.sendEmptyMessage(1);
                    break;
                case 2:
                    //打开证券详情页
                    Intent intent = new Intent(context,QHzhengquandetil.class);
                    intent.putExtra("URL",url);
                    intent.putExtra("title",title);
                    intent.putExtra("stock_code",stockCode);
                    ForwardUtils.toActivity(context, "1-21-31-10", intent);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Methods the page calls from script; each only posts a message, so UI changes happen on the
     * handler's thread.
     */
    public class jsFunction {

        @JavascriptInterface
        public void viewgone() {
            navHandler.sendEmptyMessage(0);
        }

        @JavascriptInterface
        public void viewvisible() {
            navHandler.sendEmptyMessage(1);
        }

    }

    final class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                dialogHandler.sendEmptyMessage(1);
            }
            super.onProgressChanged(view, newProgress);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            setUploadMessage(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            setUploadMessage(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            setUploadMessage(uploadMsg);
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true marks the request as handled here. The new callback is kept and any
            // earlier one is completed with null first.
            if (QHZhengquanView.this.filePathCallback != null) {
                QHZhengquanView.this.filePathCallback.onReceiveValue(null);
            }
            QHZhengquanView.this.filePathCallback = filePathCallback;
            return true;
        }

        /** 取消上一个未完成的选择回调，并保存新的回调 */
        private void setUploadMessage(ValueCallback<Uri> message) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
            }
            QHZhengquanView.this.uploadMessage = message;
        }
    }//MyWebChromeClient




    class NativeForJs_Return{

        //接收页面回传的标题和股票代码
        @JavascriptInterface
        public void jstonative(String params) {
            // Bad JSON is caught and the fields keep their old values; a missing key sets its
            // field to null.
            try {
                JSONObject result = JSONObject
                        .parseObject(params);
                title = result.getString("title");
                stockCode = result.getString("stock_code");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }


}
