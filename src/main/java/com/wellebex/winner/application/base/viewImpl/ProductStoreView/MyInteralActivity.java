package com.wellebex.winner.application.base.viewImpl.ProductStoreView;

import com.wellebex.winner.application.hsactivity.setting.IntegrationCenterActivity;

/**
 * 我的积分 of the personal centre ("1-50-10"): the points centre.
 */
public class MyInteralActivity extends IntegrationCenterActivity {
}
