/*
 * Volley error listener that receives a VolleyError and holds the stock detail activity passed to
 * its constructor.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyStockDetialActivity$11 implements Response.ErrorListener {
    final MyStockDetialActivity activity;

    MyStockDetialActivity$11(MyStockDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
