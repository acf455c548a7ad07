package com.wellebex.winner.application.hsactivity.home.components;

import android.os.Bundle;

import com.wellebex.winner.application.hsactivity.browser.HtmlActivity;

/**
 * 资金存取：交易指南下的本地说明页。
 */
public class CapitalAccessActivity extends HtmlActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("key_url", "file:///android_asset/www/hyqh/information/capitalAccess.html");
        getIntent().putExtra("activity_title_key", "资金存取");
        super.onCreate(savedInstanceState);
    }
}
