package com.wellebex.winner.application.hsactivity.setting;

import com.wellebex.winner.application.hsactivity.browser.HtmlActivity;

/**
 * 个人资料("1-20-1-3")：个人中心页面给出的个人资料页(key_url、activity_title_key)，即网页页面。
 */
public class PersonalInformationActivity extends HtmlActivity {
}
