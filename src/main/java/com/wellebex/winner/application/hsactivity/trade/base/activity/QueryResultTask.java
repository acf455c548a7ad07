/*
 * Runnable that hands a parsed holdings query to the holdings list; onQueryResult posts it so that
 * the list is updated on the UI thread.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;

class QueryResultTask implements Runnable {

	final TradeQuery query;
	final EntrustActivity activity;

	QueryResultTask(EntrustActivity activity, TradeQuery query) {
		this.activity = activity;
		this.query = query;
	}

	@Override
	public void run() {
		 activity.chiCangView.setDataSet(query);
	}

}
