/*
 * Opens the option_school_url page in HtmlActivity under a fixed title by writing both into its
 * own intent.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.os.Bundle;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.browser.HtmlActivity;

/**
 * 期货学苑：参数 option_school_url 的页面。
 */
public class OptionSchoolActivity extends HtmlActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both extras are put in before super.onCreate, so they are already in the intent when the
        // parent's onCreate runs.
        getIntent().putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("option_school_url"));
        getIntent().putExtra("activity_title_key", "期货学苑");
        super.onCreate(savedInstanceState);
    }
}
