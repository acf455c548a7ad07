package com.wellebex.winner.application.activity.yaqh;

import android.os.Bundle;

/**
 * 境外预约开户("6-6")：专区网页，打开境外开户预约页。
 */
public class YaOpenOutSideActivity extends YaHtmlActivity {

    @Override
    public void onCreate(Bundle icicle) {
        getIntent().putExtra("key_url", "file:///android_asset/www/yacfq/openAccountOutside.html");
        getIntent().putExtra("activity_title_key", "境外预约开户");
        super.onCreate(icicle);
    }
}
