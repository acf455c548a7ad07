/*
 * Appends the exchange and stock codes from the intent to the f10_url parameter and opens the
 * result in HtmlActivity.
 */
package com.wellebex.winner.application.hsactivity.newmarket;

import android.os.Bundle;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.browser.HtmlActivity;

/**
 * F10 页面：参数 f10_url 的页面，带上交易所代码(exchange_code)与证券代码(stock_code)。
 */
public class WebFtenActivity extends HtmlActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String url = WinnerApplication.getInstance().getParamConfig().getValue("f10_url");
        // Uses & when the url already has a query. So page gives
        // page?exchange_code=X&stock_code=Y, and page?a=1 gives
        // page?a=1&exchange_code=X&stock_code=Y.
        url += (url.contains("?") ? "&" : "?") + "exchange_code=" + getIntent().getStringExtra("exchange_code")
                + "&stock_code=" + getIntent().getStringExtra("stock_code");
        getIntent().putExtra("key_url", url);
        getIntent().putExtra("activity_title_key", "F10");
        super.onCreate(savedInstanceState);
    }
}
