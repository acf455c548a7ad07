/*
 * Trade screen whose openPage override forwards to the page named forwradName through
 * ForwardUtils, passing the given title in the intent's "title" extra.
 */
package com.wellebex.winner.application.hsactivity.trade.adequacy;

import android.content.Intent;

import com.wellebex.winner.application.hsactivity.trade.base.activity.TradeMainActivity;
import com.wellebex.winner.tools.ForwardUtils;

/**
 * 适当性类
 *
 */
public class STAdequacyActivity extends TradeMainActivity{

	@Override
	protected void openPage(String forwradName, String title) {
		Intent intent = new Intent();
		intent.putExtra("title",title);
		ForwardUtils.toActivity(this, forwradName, intent);
	}
}
