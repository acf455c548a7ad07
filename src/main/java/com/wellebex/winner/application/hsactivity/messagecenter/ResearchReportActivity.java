package com.wellebex.winner.application.hsactivity.messagecenter;

import android.os.Bundle;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.browser.HtmlActivity;

/**
 * 研究报告：在网页中打开参数 research_report_url 的页面。
 */
public class ResearchReportActivity extends HtmlActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("research_report_url"));
        getIntent().putExtra("activity_title_key", "研究报告");
        super.onCreate(savedInstanceState);
    }
}
