/*
 * Shows a bundled HTML list of account-opening services in a WebView and turns link clicks into
 * native screen navigation. The page loads from the app's assets with JavaScript enabled. Every
 * URL the page tries to open goes to shouldOverrideUrlLoading. That method tests the URL for a set
 * of marker substrings and forwards to a screen id through ForwardUtils, passing the URL and a
 * title as intent extras.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;

public class OpenAccountListActivity extends AbstractActivity {
    private WebView webView;

    @Override
    public CharSequence getCustomeTitle() {
        // The title bar text comes from getAccountTitle.
        return getAccountTitle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_open_account_list);
        webView = (WebView) findViewById(R.id.web_view);
        HsLog.error("OpenAccountListActivity", "OpenAccountListActivity启动了");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);
        String url = "file:///android_asset/www/hyqh/information/openAccountList.html";
        webView.loadUrl(url);
        // Because this client is set after loadUrl, it also covers later navigations of the same
        // page, and every link click from then on goes through it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                HsLog.error("用户点击了", url);
                if (null != url) {
                    if (url.indexOf("futuresOpen") != -1) {// 开通期货
                        // This branch navigates by screen id alone, with no URL or title extras.
                        ForwardUtils.toActivityById(OpenAccountListActivity.this, "2-16");
                    }
                    if (url.indexOf("optionAccountL") != -1) {// 境内期权 (法人)
                        // The remaining branches share one pattern: the full URL goes into key_url
                        // and a Chinese title into activity_title_key, and the intent is passed to
                        // the screen id given.
                        Intent intent = new Intent();
                        intent.putExtra("key_url", url);
                        intent.putExtra("activity_title_key", "境内期权开户--法人");
                        ForwardUtils.toActivity(OpenAccountListActivity.this, "1-90", intent);
                    }
                    if (url.indexOf("optionAccountN") != -1) {// 境内期权 (自然人)
                        Intent intent = new Intent();
                        intent.putExtra("key_url", url);
                        intent.putExtra("activity_title_key", "境内期权开户--自然人");
                        ForwardUtils.toActivity(OpenAccountListActivity.this, "1-90", intent);
                    }
                    if (url.indexOf("futuresSimulationN") != -1) {// 期货仿真 (自然人)
                        Intent intent = new Intent();
                        intent.putExtra("key_url", url);
                        intent.putExtra("activity_title_key", "期货仿真开户--自然人");
                        ForwardUtils.toActivity(OpenAccountListActivity.this, "1-90", intent);
                    }
                    if (url.indexOf("futuresSimulationL") != -1) {// 期货仿真 (法人)
                        Intent intent = new Intent();
                        intent.putExtra("key_url", url);
                        intent.putExtra("activity_title_key", "期货仿真开户--法人");
                        ForwardUtils.toActivity(OpenAccountListActivity.this, "1-90", intent);
                    }
                    if(url.indexOf("stockSimulationL")!=-1){//股指仿真（法人）
                        Intent intent = new Intent();
                        intent.putExtra("key_url", url);
                        intent.putExtra("activity_title_key", "股指仿真开户--法人");
                        ForwardUtils.toActivity(OpenAccountListActivity.this, "1-90", intent);
                    }
                    if(url.indexOf("stockSimulationN")!=-1){//股指仿真（自然人）
                        Intent intent = new Intent();
                        intent.putExtra("key_url", url);
                        intent.putExtra("activity_title_key", "股指仿真开户--自然人");
                        ForwardUtils.toActivity(OpenAccountListActivity.this, "1-90", intent);
                    }
                    if (url.indexOf("simulatedTransactionL") != -1) {// 模拟交易申请 (法人)
                        Intent intent = new Intent();
                        intent.putExtra("key_url", url);
                        intent.putExtra("activity_title_key", "模拟交易申请--法人");
                        // The legal-entity simulated-trading request is the only branch here that
                        // uses screen id 2-36-1-2; its natural-person counterpart below uses 1-90.
                        ForwardUtils.toActivity(OpenAccountListActivity.this, "2-36-1-2", intent);
                    }
                    if (url.indexOf("simulatedTransactionN") != -1) {// 模拟交易申请 (自然人)
                        Intent intent = new Intent();
                        intent.putExtra("key_url", url);
                        intent.putExtra("activity_title_key", "模拟交易申请--自然人");
                        ForwardUtils.toActivity(OpenAccountListActivity.this, "1-90", intent);
                    }

                    if (url.indexOf("futuresAccountC") != -1) {// 境外期货开户 (公司)
                        Intent intent = new Intent();
                        intent.putExtra("key_url", url);
                        intent.putExtra("activity_title_key", "境外期货开户--公司");
                        ForwardUtils.toActivity(OpenAccountListActivity.this, "1-90", intent);
                    }
                    if (url.indexOf("futuresAccountP") != -1) {// 境外期货开户 (个人)
                        Intent intent = new Intent();
                        intent.putExtra("key_url", url);
                        intent.putExtra("activity_title_key", "境外期货开户--个人");
                        ForwardUtils.toActivity(OpenAccountListActivity.this, "1-90", intent);
                    }

                }
                return true;
            }
        });
    }

    @Override
    protected void createTitleView() {
        super.createTitleView();
        ImageButton search_Btn = getSearchBtn();
        // Hides the search button that the base title view provides.
        search_Btn.setVisibility(View.GONE);
    }

    public String getAccountTitle() {
        return "开户服务";
    }
}
