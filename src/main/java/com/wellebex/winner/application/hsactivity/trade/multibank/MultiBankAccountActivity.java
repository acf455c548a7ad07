package com.wellebex.winner.application.hsactivity.trade.multibank;

import android.os.Bundle;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractListActivity;
import com.wellebex.winner.network.RequestAPI;

public class MultiBankAccountActivity extends TradeAbstractListActivity {
	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		currentRequestId = 9602;
		emptyHint = "无账户数据！";
		setContentView(R.layout.trade_stocklist_activity);
		lastTitle = "1-21-7-1";
		super.onWellebexCreate(savedInstanceState);
	}
	
	@Override
	protected boolean isAutoRefresh() {
		// Every auto refresh sends the multi-bank account query (9602, the screen's request), and its replies go to replyHandler.
		RequestAPI.queryMixAccounts(replyHandler);
		return true;
	}

}
