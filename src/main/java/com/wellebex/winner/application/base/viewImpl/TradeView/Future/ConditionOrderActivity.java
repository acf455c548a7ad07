/*
 * Declares an activity screen whose creation hook is empty, so nothing is set up when it starts.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import android.os.Bundle;

import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

public class ConditionOrderActivity extends AbstractActivity{
	
	
	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
	}
	
}
