/*
 * Adapts the normal entrust form for bond trades. It inflates the trade_debt_entrust_view layout,
 * hides the price row after the base views are bound, and answers true to isDebt.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.util.AttributeSet;

import com.wellebex.winner.R;

/**
 * 债券的normalentrustview
 */
public class DebtTradeNormalEntrustView extends TradeNormalEntrustView {
	public DebtTradeNormalEntrustView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DebtTradeNormalEntrustView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public DebtTradeNormalEntrustView(Context context) {
		super(context);
	}
	
	//初始化布局文件
	@Override
	protected void initLayout(Context context){
		inflate(context, R.layout.trade_debt_entrust_view, this);
		// initViews must follow the inflate, since it looks up priceRow in that layout.
		initViews();
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		findViewById(R.id.priceRow).setVisibility(GONE);
	}
	
	@Override
	public boolean isDebt() {
		return true;
	}
	
}
