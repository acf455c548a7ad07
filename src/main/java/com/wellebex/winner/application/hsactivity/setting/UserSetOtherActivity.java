/*
 * Reuses the parent settings screen, then removes every top-level group except one with
 * UserSetQuoteActivity.keepCategory.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.os.Bundle;

/**
 * 其它设置("2-23-3")：设置页中只留其它设置一组(category_other_setting)。
 */
public class UserSetOtherActivity extends UserSetActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserSetQuoteActivity.keepCategory(getPreferenceScreen(), "category_other_setting");
    }
}
