/*
 * Shows a bundled trading guide page in a WebView and turns taps on its links into native screens
 * instead of web navigation. Clicked links are routed by keyword to ForwardUtils targets. The
 * page's script can also ask the app to place a phone call through an object exposed under the
 * name "first". The title bar shows a fixed title and hides the search button.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

public class TradingGuide extends AbstractActivity {
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
    	setContentView(R.layout.activity_software_open);

        webView = ((WebView) findViewById(R.id.web_view));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl("file:///android_asset/www/hyqh/information/tradingGuide.html");
        // Despite its class name, the MyWebChromeClient instance serves only as a script bridge
        // here and is never set as the view's chrome client.
        webView.addJavascriptInterface(new MyWebChromeClient(), "first");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                HsLog.error("用户点击了", url);

                if (url != null) {

                    // The three checks are separate ifs, not else-ifs, so a link whose text
                    // contains two of the keywords opens two screens.
                    if (url.indexOf("tradequestions") != -1) {
                        // 常见问题
                        Intent intent = new Intent();
                        intent.putExtra("key_url", url);
                        intent.putExtra("activity_title_key","常见问题");
                        ForwardUtils.toActivity(TradingGuide.this,"1-90",intent);
                    }
                    if (url.indexOf("contractparameter") != -1) {
                        // 合约参数
                        Intent intent = new Intent();
                        intent.putExtra("key_url", url);
                        intent.putExtra("activity_title_key","合约参数");
                        ForwardUtils.toActivity(TradingGuide.this,"1-90",intent);
                    }
                    if (url.indexOf("tradecalendar") != -1) {
                        // 交易日历
                        Intent intent = new Intent();
                        // Unlike the other two cases, this one ignores the clicked link and takes
                        // the address from the tradecalendar_url config value.
                        intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("tradecalendar_url"));
                        intent.putExtra("activity_title_key","交易日历");
                        ForwardUtils.toActivity(TradingGuide.this,"2-36-4-1",intent);
                    }
                }



                // Always true, so the WebView never loads a clicked link itself, including links
                // that match none of the keywords.
                return true;
            }



        });




    }

    final class MyWebChromeClient extends WebChromeClient {


        @JavascriptInterface
        public void phone(String phoneNumber) {
            // An empty or null number shows a toast and places no call.
            if (TextUtils.isEmpty(phoneNumber)) {
                Tool.showToast("号码为空");
                return;
            }
            Intent dial = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
            // Any exception from starting the call is swallowed, so a failure leaves the user with
            // no message.
            try {
                ForwardUtils.startIntent(TradingGuide.this, dial);
            } catch (Exception e) {
            }
        }
    }


    @Override
    protected void createTitleView() {
    	super.createTitleView();
    	getSearchBtn().setVisibility(View.GONE);
    }

    @Override
    public String getCustomeTitle() {
        return "交易指南";
    }

}
