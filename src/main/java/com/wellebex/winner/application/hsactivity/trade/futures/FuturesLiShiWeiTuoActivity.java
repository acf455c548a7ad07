/*
 * Date-range query screen built on the shared date activity: it sets activity code 2-8-9 and
 * function id 1505, and queryData sends the two date field texts as begin_date and end_date to
 * that function, with the reply handled by queryHandler.
 */
package com.wellebex.winner.application.hsactivity.trade.futures;

import android.os.Bundle;
import android.os.Handler;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.application.hsactivity.trade.stock.TradeWithDateActivity;
import com.wellebex.winner.network.RequestAPI;

public class FuturesLiShiWeiTuoActivity extends TradeWithDateActivity {
	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		// Assigned before the superclass setup so the code is in place while it runs; functionId
		// follows afterwards.
		activityCode = "2-8-9";
		super.onWellebexCreate(savedInstanceState);
		functionId = 1505;
	}

	@Override
	protected boolean queryData() {
		showCustomDialog(); // the list handler closes the custom dialog on the answer
		String starDate = startDateEdit.getText().toString();
		String endDate = endDateEdit.getText().toString();
		TradeQuery tradeQuery = new TradeQuery(111, 1505);
		tradeQuery.putString("begin_date", starDate);
		tradeQuery.putString("end_date", endDate);

		// queryHandler is cast to Handler for sendTradeQuery; the method returns true without
		// waiting for the reply.
		RequestAPI.sendTradeQuery(tradeQuery, (Handler) queryHandler);

		return true;
	}

}
