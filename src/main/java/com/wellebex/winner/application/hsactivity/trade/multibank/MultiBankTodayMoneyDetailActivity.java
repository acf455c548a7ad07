/*
 * Shows the mixed account's same-day fund rows as a list, setting request id 9604, empty-list text
 * and title key before the base list activity's create runs, and sending the query from the
 * auto-refresh hook.
 */
package com.wellebex.winner.application.hsactivity.trade.multibank;

import android.os.Bundle;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractListActivity;
import com.wellebex.winner.network.RequestAPI;

/**
 * 当日流水
 */
public class MultiBankTodayMoneyDetailActivity extends
		TradeAbstractListActivity {

	@Override
	public void onWellebexCreate(Bundle icicle) {
		currentRequestId = 9604;
		emptyHint = "无账户数据！";
		setContentView(R.layout.trade_stocklist_activity);
		lastTitle = "1-21-7-6";
		super.onWellebexCreate(icicle);
	}

	/**
	 * 加载数据的函数，里面加载了ProgressDialog和请求了第一页数据
	 */
	@Override
	protected boolean isAutoRefresh() {
		// Starts the 9604 query with a progress dialog. The rows arrive through replyHandler.
		showProgressDialog();
		RequestAPI.queryMixAccountInfo(replyHandler);
		return true;
	}

}
