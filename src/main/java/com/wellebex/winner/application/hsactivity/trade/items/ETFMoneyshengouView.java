/*
 * Switches ETF subscription to entering a money sum. The price label is relabelled as the
 * subscription amount, and the amount is checked with TradeValidator.validateBalance. The confirm
 * text lists the code, name, shareholder account and amount.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.tools.TradeValidator;

/**
 * ETF申购：按照資金
 */
public class ETFMoneyshengouView extends TradeETFshengouView {
	public ETFMoneyshengouView(Context context) {
		super(context);
	}

	public ETFMoneyshengouView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initViews() {
		super.initViews();
		((TextView) findViewById(R.id.rengou_price)).setText("申购金额");
	} 

	@Override
	protected boolean fillAccountSpinner() {
		String amount = amountEdit.getText().toString();
		boolean hasValid = true;
		int code = TradeValidator.validateBalance(amount);

		if (code != 0) {
			showErrorCode(code);
			hasValid = false;
		}

		return hasValid;
	}
	@Override
	public String getSubmitConfirmMessage() {
		// Each field goes on its own line after its Chinese label.
		String sb = "股票代码：";
		sb += linkedGroup.getCode();
		sb += "\n股票名称:";
		sb += linkedGroup.getName();
		sb += "\n股东账号:";
		sb += getStockAccount();
		sb += "\n申购金额:";
		sb += getAmount();
		return sb;
	}
}
