/*
 * Negative-button handler for the order confirmation dialog; it re-enables the OK button that
 * showConfirmDialog disabled before showing the dialog.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	
	final EntrustActivity activity;
	
	CancelClickListener(EntrustActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setButtonEnabled(true);
	}

}
