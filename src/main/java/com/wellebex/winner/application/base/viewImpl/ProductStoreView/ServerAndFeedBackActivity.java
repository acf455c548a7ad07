package com.wellebex.winner.application.base.viewImpl.ProductStoreView;

import com.wellebex.winner.application.hsactivity.setting.FeedbackActivity;

/**
 * 客服及反馈 of the personal centre ("1-50-11"): the feedback page.
 */
public class ServerAndFeedBackActivity extends FeedbackActivity {
}
