/*
 * New-share row view that, after the cells are filled, picks one text color from the sign of the
 * row's income or profit value, and the base then paints all six cells with it.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;

public class SixNewStockInfoViewIncome extends SixNewStockTradeView{
	
	public SixNewStockInfoViewIncome(Context context) {
            super(context);
	}
	
	@Override
	protected void setColor(TradeQuery trade) {
    	super.setColor(trade);
    	textColor = getTextColor(trade, TYPE_INCOME);
	}
}
