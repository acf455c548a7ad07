/*
 * Row view for income listings: after the inherited binding fills the cells, it sets the text
 * color from the sign of the row's income or profit value.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;

public class SixInfoViewIncome extends SixTradeView{
    
    public SixInfoViewIncome(Context context) {
            super(context);
    }
    
    @Override
    protected void setColor(TradeQuery trade) {
        super.setColor(trade);
        textColor = getTextColor(trade, TYPE_INCOME);
    }
}
