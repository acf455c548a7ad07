/*
 * Adapts the normal entrust form for debt repurchase trades. It inflates its own layout, hides the
 * price row, reports itself as debt, and after data loads queries the available bank balance. The
 * reply arrives through onNetworkEvent and is posted to handler before it updates moneyView.
 * setSubmitEnabled blanks that balance.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.stock.BankCapitalQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.network.RequestAPI;

/**
 * 国债逆回购normalentrustview
 */
public class DebtRepurchaseTradeNormalEntrustView extends TradeNormalEntrustView {
	public DebtRepurchaseTradeNormalEntrustView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DebtRepurchaseTradeNormalEntrustView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public DebtRepurchaseTradeNormalEntrustView(Context context) {
		super(context);
	}
	
	//初始化布局文件
	@Override
	protected void initLayout(Context context){
		inflate(context, R.layout.trade_debt_repurchase_entrust_view, this);
		// initViews runs right after inflation, so the views it looks up already exist.
		initViews();
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		moneyView = (TextView) findViewById(R.id.money_tv);
		findViewById(R.id.priceRow).setVisibility(GONE);
	}
	
	@Override
	public boolean isDebt() {
		return true;
	}

	@Override
	public void setSubmitEnabled(boolean enabled) {
		super.setSubmitEnabled(enabled);
		// Any change of the submit state also blanks the shown balance until the next query fills
		// it.
		moneyView.setText("");
	}
	
	@Override
	protected void onDataLoaded() {
		super.onDataLoaded();
		queryBankCapital();  // 查询资金
	}

	TextView moneyView;

	private void queryBankCapital() {
		BankCapitalQuery query = new BankCapitalQuery(); // 查询资金
		// The money type is passed as the string "0", and the reply comes back through handler.
		query.setMoneyType("0");
		RequestAPI.sendRequest(query, handler, true);
	}

	@Override
	protected void onNetworkEvent(INetworkEvent event) {
		// Only replies whose function id matches BankCapitalQuery are handled; any other event
		// does nothing here and does not reach the superclass.
		if (event.getFunctionId() == BankCapitalQuery.FUNCTION_ID) {
			final String text = new BankCapitalQuery(event.getMessageBody()).getEnableBalance();
			// The view update is posted to handler rather than done here, so the widget is touched
			// on handler's thread.
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					moneyView.setText(text);
				}
			});
		}
	}
}
