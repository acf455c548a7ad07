/*
 * Date-range query screen built on the shared date activity: it sets activity code 2-8-10 and
 * function id 1507, and queryData sends the texts of the two date fields as begin_date and
 * end_date, with the reply going to queryHandler.
 */
package com.wellebex.winner.application.hsactivity.trade.futures;

import android.os.Bundle;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.application.hsactivity.trade.stock.TradeWithDateActivity;
import com.wellebex.winner.network.RequestAPI;

/**
 * 历史成交
 */
public class FuturesLiShiChengjiaoActivity extends TradeWithDateActivity {
    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        // activityCode is set before the superclass setup so it is in place while that setup runs;
        // functionId is only assigned afterwards.
        activityCode = "2-8-10";
        super.onWellebexCreate(savedInstanceState);
        functionId = 1507;
    }

    @Override
    protected boolean queryData() {
        showCustomDialog(); // the list handler closes the custom dialog on the answer
        String startDate = startDateEdit.getText().toString();
        String endDate = endDateEdit.getText().toString();
        TradeQuery tradeQuery = new TradeQuery(111, 1507);
        tradeQuery.putString("begin_date", startDate);
        tradeQuery.putString("end_date", endDate);

        RequestAPI.sendTradeQuery(tradeQuery, queryHandler);

        // Returns true as soon as the request is sent; results arrive later through queryHandler.
        return true;
    }

}
