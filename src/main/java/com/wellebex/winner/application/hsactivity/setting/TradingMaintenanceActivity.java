package com.wellebex.winner.application.hsactivity.setting;

import android.os.Bundle;

import com.wellebex.winner.application.hsactivity.browser.HtmlActivity;

/**
 * 客户信息维护：交易指南下的本地说明页。
 */
public class TradingMaintenanceActivity extends HtmlActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("key_url", "file:///android_asset/www/hyqh/information/tradingMaintenance.html");
        getIntent().putExtra("activity_title_key", "客户信息维护");
        super.onCreate(savedInstanceState);
    }
}
