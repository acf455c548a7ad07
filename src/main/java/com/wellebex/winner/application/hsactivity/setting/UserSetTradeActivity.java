/*
 * Reuses the parent settings screen and removes every top-level group except the trade group, with
 * UserSetQuoteActivity.keepCategory.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.os.Bundle;

/**
 * 交易设置("2-23-2")：设置页中只留交易设置一组(category_trade_setting)。
 */
public class UserSetTradeActivity extends UserSetActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserSetQuoteActivity.keepCategory(getPreferenceScreen(), "category_trade_setting");
    }
}
