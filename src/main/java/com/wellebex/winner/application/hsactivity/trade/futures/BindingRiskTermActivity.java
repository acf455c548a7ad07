/*
 * Shows a binding risk-disclosure document in a WebView, loading the URL from the
 * binding_risk_term_url parameter or a fixed default page when that value is empty. Zoom works by
 * pinch without on-screen controls, and every link the page follows reopens in the same view. The
 * title text is fixed and the inherited search button is hidden.
 */
package com.wellebex.winner.application.hsactivity.trade.futures;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

/**
 * 绑定风险揭示书
 */
public class BindingRiskTermActivity extends AbstractActivity {

    WebView webView;
    String  riskTermUrl;

    @Override
    public void onWellebexCreate(Bundle bundle) {
        setContentView(R.layout.trade_risk_term_view);
        riskTermUrl = WinnerApplication.getInstance().getParamConfig().getValue("binding_risk_term_url");
        webView = (WebView) findViewById(R.id.webView);
        if (riskTermUrl.length() == 0) {
            webView.loadUrl("http://www.baidu.com");
        } else {
            webView.loadUrl(riskTermUrl);
        }
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 跳转到指定url并在当前页面显示
                view.loadUrl(url);
                // Returning true marks the navigation as handled here, since the URL was just
                // loaded into this view.
                return true;
            }
        });
    }

    @Override
    protected void createTitleView() {
        // The base setup runs first, then its title text is overwritten.
        super.createTitleView();

        titleTv.setText("电子交易风险揭示书");
        searchBtn.setVisibility(View.GONE);
    }

}
