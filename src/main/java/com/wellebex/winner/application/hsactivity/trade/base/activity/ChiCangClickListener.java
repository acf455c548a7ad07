/*
 * Handles a tap on a row of the holdings list: it enables submitting, copies the row's code and
 * account into the order form, then calls onChiCangSelected so the activity can react.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import com.wellebex.winner.application.hsactivity.trade.items.TradeQueryListView;

class ChiCangClickListener implements TradeQueryListView.OnChiCangItemClickListener {
	
	final EntrustActivity activity;
	
	ChiCangClickListener(EntrustActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChiCangItemClick(String code, String passAccount, String stockAccount, String exchangeType) {
		activity.entrustView.setSubmitEnabled( true);
		activity.entrustView.setCode(code);
		activity.entrustView.setPassStockAccount(passAccount);
		// Runs after the form has been filled, so an override already sees the new code;
		// exchangeType is passed on here but is not set on the form.
		activity.onChiCangSelected(code, passAccount, exchangeType);
		
	}

}
