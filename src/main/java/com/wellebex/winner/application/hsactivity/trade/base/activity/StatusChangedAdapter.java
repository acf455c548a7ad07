/*
 * Forwards order-form events to the activity: an account change goes to onStockCodeChanged, a
 * price to onPriceChange, a new stock to setStock, any input change to reset(false), which
 * disables submitting, and a warning to onDirectionChanged.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import com.wellebex.winner.application.hsactivity.trade.items.TradeNormalEntrustView;
import com.wellebex.winner.model.Stock;

class StatusChangedAdapter implements TradeNormalEntrustView.IStatusChanged {
	
	final EntrustActivity activity;
	
	StatusChangedAdapter(EntrustActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAccountChanged(String account) {
		activity.onStockCodeChanged(account);
		 
		
	}

	@Override
	public void onPriceChanged(String price) {
		activity.onPriceChange(price);
	}

	@Override
	public void onStockChanged(Stock stock) {
		activity.setStock(stock);
	}

	@Override
	public void onInputChanged() {
		activity.reset(false);
		 
		
	}

	@Override
	public void onWarning(String content) {
		activity.onDirectionChanged(content);
		
	}

}
