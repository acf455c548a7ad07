/*
 * Copies a price tapped in the five-price view into the order form, but only while a stock is set.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import com.wellebex.winner.application.hsactivity.trade.base.items.FivePriceInfoView;

class PriceSelectedListener implements FivePriceInfoView.OnPriceSelected {
	
	final EntrustActivity activity;
	
	PriceSelectedListener(EntrustActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPriceSelected(String price, int index) {
		if ( activity.stock != null) {
			try {
				// The parse acts only as a filter: a non-numeric value throws and is dropped
				// without notice, and the form price stays unchanged.
				Double.parseDouble(price);
				( activity).entrustView.setPrice(price);
			} catch (Exception err) {
			}
		}
	}
}
