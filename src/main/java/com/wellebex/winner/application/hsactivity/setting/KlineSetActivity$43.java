package com.wellebex.winner.application.hsactivity.setting;

import android.view.View;

import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;

class KlineSetActivity$43 implements View.OnClickListener {
	final KlineSetActivity activity;

	KlineSetActivity$43(KlineSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Hides the one shared dialog instance and sets the activity's hasError flag back to
		// false.
		FutureTradeDialog.getInstance().hide();
		activity.hasError = false;
	}
}
