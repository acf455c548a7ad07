/*
 * Volley listener that receives JSON responses and holds the stock detail activity passed to its
 * constructor.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import com.android.volley.Response;

import org.json.JSONObject;

class MyStockDetialActivity$10 implements Response.Listener<JSONObject> {
    final MyStockDetialActivity activity;

    MyStockDetialActivity$10(MyStockDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
    }
}
