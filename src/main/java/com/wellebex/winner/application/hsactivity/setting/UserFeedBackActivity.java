package com.wellebex.winner.application.hsactivity.setting;

/**
 * 用户反馈("1-20-1-6")：与 FeedbackActivity 同一页面。
 */
public class UserFeedBackActivity extends FeedbackActivity {
}
