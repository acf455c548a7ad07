/*
 * Shows an external-market quote page in a WebView inside the app's view framework, with a grid
 * popup for switching markets. Market names and their type codes arrive as two index-aligned lists
 * in the bundle; choosing a market appends its code as a stock_type parameter to the configured
 * base URL and loads it. Loads started from onResume or reloadPage raise a loading dialog through
 * dialogHandler, which the chrome client closes once progress reaches 100. The page talks back
 * through a JavaScript bridge whose calls are posted to viewHandler, which marks a refresh as
 * pending on TopManager and changes the title; reloadPage later reloads the current URL and clears
 * that state.
 */
package com.wellebex.winner.application.hsactivity.quote.main.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.BottomManager;
import com.wellebex.winner.application.activitycontrol.manage.TopManager;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * 外盘行情网页视图
 */

public class QhWpWebView extends BaseView {
    String baseUrl;
    String stockTypeParam = "";
    String currentUrl;
    String currentMarket;
    /**
     * Holds the latest upload callback handed over by the page's file picker; only setFileCallback
     * replaces it, answering any previous one with null first.
     */
    private ValueCallback<Uri> filePathCallback;
    private static final String TAG = "QhWpWebView";
    public static final int VALUE_ONE = 1;
    WebView webView;
    /**
     * Read together with marketTypes by index: the name at position i is shown in the grid and
     * title, and the type at i becomes the stock_type value.
     */
    List<String> marketNames;
    List<String> marketTypes;
    /**
     * Written by the JavaScript bridge and read by viewHandler once the message posted after them
     * is handled.
     */
    String pendingName;
    PopupWindow popupWindow;
    String pendingValue;
    Dialog loadingDialog;
    /**
     * Both handlers use the no-argument constructor and so run on the Looper of the thread that
     * builds this view, even when the request comes from a bridge callback.
     */
    private Handler dialogHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // Dismissing a dialog that is still showing keeps back-to-back loads from
                    // stacking dialogs; only the newest is kept in the field for message 1 to
                    // close.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = com.wellebex.winner.application.hsactivity.trade.items.CustomDialog
                            .createLoadingDialog(context, "");
                    loadingDialog.show();
                    break;

                case 1:
                    loadingDialog.dismiss();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private BaseAdapter marketAdapter = new BaseAdapter() {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new centered label is built for every position; its text is the market name at the
            // same index the click handler uses.
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, Tool.dpToPx(10), 0, Tool.dpToPx(10));
            tv.setTextColor(context.getResources().getColor(R.color.white));
            tv.setText(marketNames.get(position));
            return tv;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return marketNames.size();
        }

    };
    private Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // The name arrives URL-encoded and is decoded before display, so a value like
                    // 'a%20b' shows as 'a b'; reloadPage later clears the pending state set here.
                    TopManager.getInstance().setPendingRefresh(true, pendingValue);
                    TopManager.getInstance().setTitleText(URLDecoder.decode(pendingName), false);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public QhWpWebView(Context context, String viewName, Bundle bundle) {
        super(context, viewName, bundle);
        // Every market URL loaded later is this value with '&stock_type=' and a type code
        // appended.
        baseUrl = WinnerApplication.getInstance().getParamConfig().getValue("foreign_market_url");
        init();

    }

    @Override
    @SuppressLint("NewApi")
    protected void init() {
        rootView = (LinearLayout) inflater.inflate(R.layout.ya_webview_layout, null);
        webView = (WebView) rootView.findViewById(R.id.yawebview);
        marketNames = new ArrayList<String>();
        marketTypes = new ArrayList<String>();
        // Both lists come from the launching bundle and are read by index together, so they must
        // have the same length and order.
        marketNames = bundle.getStringArrayList("market_namelist");
        marketTypes = bundle.getStringArrayList("market_wptypelist");
        WebSettings webSetting=webView.getSettings();
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        // A wide viewport plus overview mode fit the page to the screen width; pinch zoom stays on
        // while the on-screen zoom buttons are hidden.
        webSetting.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            webSetting.setLoadWithOverviewMode(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            webSetting.setBuiltInZoomControls(true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            webSetting.setDisplayZoomControls(false);
        }

        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links of the board's own site (the host of baseUrl) load in this same WebView,
                // where the page bridge is exposed; links to any other site go to the system browser.
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(baseUrl).getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Returning true in both branches means the WebView never navigates on its own;
                // same-host links are loaded explicitly above.
                return true;
            }
        });

        // Only when the bundle names a market: this seeds stock_type and the title, while onResume
        // recomputes the type from the name lists and performs the actual load.
        if (bundle.getString("market_wptype") != null) {
            stockTypeParam = "&stock_type=" + bundle.getString("market_wptype");
            TopManager.getInstance().setTitleText(bundle.getString("market_name"), true);
            currentMarket = bundle.getString("market_name");
            BottomManager.getInstance().hideOnFuturesPage();

        }

        // 注册供页面调用的JS接口
        webView.addJavascriptInterface(new jsFunction(), "WebViewJavascriptBridge");

    }

    @Override
    public void onResume() {
        super.onResume();
        if (bundle.getString("market_wptype") != null) {
            TopManager.getInstance().setTitleText(bundle.getString("market_name"), true);
            BottomManager.getInstance().hideOnFuturesPage();
            // Finds the bundle's market name in marketNames and takes the type at the same index;
            // with duplicate names the last match wins, and with no match the value set earlier is
            // kept.
            for (int i = 0; i < marketNames.size(); i++) {
                if (marketNames.get(i).equals(bundle.getString("market_name"))) {
                    stockTypeParam = "&stock_type=" + marketTypes.get(i);
                }
            }

            currentUrl = baseUrl + stockTypeParam;
            webView.loadUrl(currentUrl);
            // Message 0 shows the loading dialog; onProgressChanged closes it when the page
            // reports 100.
            dialogHandler.sendEmptyMessage(0);

        }
    }

    /**
     * Reloads whatever onResume or a grid pick last set as currentUrl, then clears the
     * pending-refresh state set through the bridge and restores the current market's title.
     */
    public void reloadPage() {
        webView.loadUrl(currentUrl);
        dialogHandler.sendEmptyMessage(0);
        TopManager.getInstance().setPendingRefresh(false, "");
        TopManager.getInstance().setTitleText(currentMarket, true);
    }

    @Override
    protected void initViews() {

    }

    /**
     * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
     * digits, or an empty string if MD5 is unavailable.
     */
    public String md5(String str) {
        MessageDigest md5 = null;
        String md5_str = "";
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes());
            byte[] temp = md5.digest();
            int i = 0;
            StringBuffer sb = new StringBuffer("");
            for (int offset = 0; offset < temp.length; offset++) {
                // Bytes are signed, so negatives are lifted into 0..255 and values under 16 get a
                // leading zero: byte -1 becomes 255 and then 'ff', byte 10 becomes '0a'.
                i = temp[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(i));
            }
            md5_str = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            System.out.println(e);
        }
        return md5_str;
    }

    /**
     * If a popup exists, togglePopup dismisses it; otherwise it builds one. Either way the window
     * is then shown below the top bar, shifted 80px to the right.
     */
    public void showPopup() {
        togglePopup();
        popupWindow.showAsDropDown(TopManager.getInstance().getScreenLayout(), 80, 0);
        popupWindow.setFocusable(true);
    }

    protected void createPopup() {
        GridView gridView = new GridView(context);
        gridView.setNumColumns(3);
        gridView.setBackgroundResource(R.drawable.qihuolisttitile);
        gridView.setAdapter(marketAdapter);
        // Full width and content height, focusable from construction; a background drawable is set
        // because on older platforms PopupWindow only dismisses on an outside touch when it has
        // one.
        popupWindow = new PopupWindow(gridView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes marketTypes and marketNames together.
                stockTypeParam = "&stock_type=" + marketTypes.get(position);
                // Dismissing fires the dismiss listener, which blanks the title, so the chosen
                // name is set only afterwards; nulling the field makes the next showPopup build a
                // fresh grid.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                TopManager.getInstance().setTitleText(marketNames.get(position), true);
                currentUrl = baseUrl + stockTypeParam;
                currentMarket = marketNames.get(position);
                // Unlike onResume, this load does not raise the loading dialog.
                webView.loadUrl(currentUrl);
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                TopManager.getInstance().setTitleText("", true);
            }
        });
    }

    public void togglePopup() {
        // A window that is still referenced is dismissed and reused rather than rebuilt; only a
        // grid pick clears the reference.
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            createPopup();
        }

    }

    /**
     * Its annotated methods are exposed to page script under the name WebViewJavascriptBridge;
     * WebView calls them off the UI thread, which is why they only post handler messages.
     */
    public class jsFunction {
        @JavascriptInterface
        public void viewgone() {
            viewHandler.sendEmptyMessage(0);
        }

        @JavascriptInterface
        public void viewvisible(String value1, String value2) {
            // Both fields are written before the message is sent, so the handler sees this call's
            // values.
            pendingValue = value2;
            pendingName = value1;
            viewHandler.sendEmptyMessage(1);

        }

    }

    final class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            HsLog.debug(TAG, "WebView onProgressChanged:" + newProgress);
            if (newProgress == 100) {
                dialogHandler.sendEmptyMessage(1);
            }
            super.onProgressChanged(view, newProgress);
        }

        /**
         * These overloads are not overrides; older WebView versions call openFileChooser by
         * signature, and all three simply keep the callback.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            HsLog.debug(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
            setFileCallback(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            HsLog.debug(TAG, "openFileChoose( ValueCallback uploadMsg, String acceptType )");
            setFileCallback(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            HsLog.debug(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            setFileCallback(uploadMsg);
        }

        private void setFileCallback(ValueCallback<Uri> uploadMsg) {
            // An earlier callback still waiting is completed with null, which cancels that upload,
            // before the new one is kept.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }

            filePathCallback = uploadMsg;
        }
    }
}
