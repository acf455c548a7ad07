/*
 * Lists fund transfer history through query 9605. The boolean setting
 * "multibank_transfer_ishistory" decides whether the date range input is shown and whether begin
 * and end dates are sent with the query. When it is false the date input is hidden and the query
 * goes out without date parameters.
 */
package com.wellebex.winner.application.hsactivity.trade.multibank;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.stock.TradeWithDateActivity;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.Tool;

/**
 * 历史流水
 */
public class MultiBankTransferDetailActivity extends TradeWithDateActivity {
	@Override
	public void onWellebexCreate(Bundle bundle) {
		// 交易请求号
		currentRequestId = 9605;
		setContentView(R.layout.trade_stocklist_activity);
		lastTitle = "1-21-7-7";
		super.onWellebexCreate(bundle);
		// setContentView ran before super, so the date_input view can be found here.
		if(!isHistoryEnabled())
			hideDateInput();
	}
	
	private void hideDateInput(){
		ViewGroup input = (ViewGroup) findViewById(R.id.date_input);
		input.setVisibility(View.GONE);
	}

	@Override
	protected boolean queryData() {
		showCustomDialog(); // the list handler closes the custom dialog on the answer
		TradeQuery tradeQuery = new TradeQuery(Tool.getSubSystemNo(),
				9605);	
		// The setting is read again on each query, so the date parameters follow the setting's
		// current value.
		if(isHistoryEnabled())
		{
			String queryBeginDate = startDateEdit.getText().toString();
			String queryEndDate = endDateEdit.getText().toString();
			// Dates are sent as typed, with no format check in this class.
			tradeQuery.setParameter("begin_date", queryBeginDate);
			tradeQuery.setParameter("end_date", queryEndDate);	
		}
		RequestAPI.sendHsQuery(replyHandler, tradeQuery);
		return true;
	}
	
	private boolean isHistoryEnabled() {
		return WinnerApplication.getInstance().getParamConfig().getBoolean("multibank_transfer_ishistory");
	}
}
