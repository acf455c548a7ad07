/*
 * Positive-button handler for the order confirmation dialog: it dismisses the dialog and sends the
 * order packet through handleDelistCheck.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.content.DialogInterface;

import com.wellebex.armo.sdk.common.busi.TablePacket;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	
	final EntrustActivity activity;
	final TablePacket packet;
	private boolean confirmed;
	
	ConfirmClickListener(EntrustActivity activity, TablePacket packet) {
		this.activity = activity;
		this.packet = packet;
		confirmed = false;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The flag lets the packet go out at most once, even if the button fires again before the
		// dialog closes.
		if(!confirmed) {
			confirmed = true;
			dialog.dismiss();
			activity.handleDelistCheck(packet);
		}
		
	}

}
