/*
 * Button-row SixTradeButtonView whose text color is replaced, after the base color step, by
 * getTextColor with index 1.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;

public class SixInfoButtonViewIncome extends SixTradeButtonView{

	public SixInfoButtonViewIncome(Context context) {
		super(context);
	}
	
	@Override
	protected void setColor(TradeQuery tradeQuery) {
		super.setColor(tradeQuery);
		textColor = getTextColor(tradeQuery, 1);
	}
}
