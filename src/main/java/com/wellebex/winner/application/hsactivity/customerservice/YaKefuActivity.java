/*
 * Opens the online customer service page in HtmlActivity. The page address comes from the
 * online_customer_service_url setting unless the caller gave key_url, and a default title is used
 * when none is given. Both extras are written into the intent before super.onCreate, which is
 * where the base activity reads them.
 */
package com.wellebex.winner.application.hsactivity.customerservice;

import android.os.Bundle;
import android.text.TextUtils;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.browser.HtmlActivity;

/**
 * 客服("2-20")：参数 online_customer_service_url 的在线客服页面(调用方给出 key_url 时打开该页)。
 */
public class YaKefuActivity extends HtmlActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (TextUtils.isEmpty(getIntent().getStringExtra("key_url"))) {
            getIntent().putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("online_customer_service_url"));
        }
        // This checks for null only, so an empty title given by the caller is kept as is.
        if (getIntent().getStringExtra("activity_title_key") == null) {
            getIntent().putExtra("activity_title_key", "客服");
        }
        super.onCreate(savedInstanceState);
    }
}
