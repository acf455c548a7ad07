package com.wellebex.winner.application.hsactivity.setting;

import com.wellebex.winner.application.hsactivity.browser.HtmlActivity;

/**
 * 意见反馈/投诉建议("1-20-1-6")：个人中心、掌上营业厅给出的反馈页(key_url、activity_title_key)，即网页页面。
 */
public class UserFeedBackActivity extends HtmlActivity {
}
