/*
 * Click handler for the OK button. It calls onOkClicked only when the clicked view has the id
 * trade_ok_btn and ignores any other view.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.view.View;

import com.wellebex.winner.R;

class OkClickListener implements View.OnClickListener {
	
	final EntrustActivity activity;
	
	OkClickListener(EntrustActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.trade_ok_btn:
			activity.onOkClicked();
			break;
		}
		
	}

}
