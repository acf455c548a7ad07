/*
 * OK handler of the order success dialog: it runs the onEntrustSuccess hook and then refresh, in
 * that order.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.content.DialogInterface;

class EntrustSuccessListener implements DialogInterface.OnClickListener {
	
	final EntrustActivity activity;
	
	EntrustSuccessListener(EntrustActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onEntrustSuccess();
		activity.refresh();
		
	}

}
