/*
 * Main-board list screen whose initContent is empty, so it sets no columns, sort state or quote
 * type of its own.
 */
package com.wellebex.winner.application.hsactivity.quote.hk;

import com.wellebex.winner.application.hsactivity.base.activity.AbstractSinglePageHListActivity;

/**
 * 港股主页面
 * 
 */
public class HKMainBordActivity extends AbstractSinglePageHListActivity {
	@Override
	protected void initContent() {
	}
}
