package com.wellebex.winner.application.hsactivity.setting;

import android.view.View;

import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;

class KlineSetActivity$45 implements View.OnClickListener {
	final KlineSetActivity activity;

	KlineSetActivity$45(KlineSetActivity activity) {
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
