/*
 * Reuses the parent settings screen and cuts it down to the quote group. keepCategory is shared
 * with the other-settings and trade-settings screens.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;

/**
 * 行情设置("2-23-1")：设置页中只留行情设置一组(pref_quote_key)。
 */
public class UserSetQuoteActivity extends UserSetActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keepCategory(getPreferenceScreen(), "pref_quote_key");
    }

    /** 去掉设置页中除 key 以外的顶层分组 */
    static void keepCategory(PreferenceScreen screen, String key) {
        // Walks from the last index down, so removing a group never shifts a group still to be
        // checked. For example, with three groups and the key at index 1, index 2 is removed
        // first, then index 0.
        for (int i = screen.getPreferenceCount() - 1; i >= 0; i--) {
            Preference preference = screen.getPreference(i);
            if (!key.equals(preference.getKey())) {
                screen.removePreference(preference);
            }
        }
    }
}
