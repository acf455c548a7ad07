/*
 * Click handler that calls ForwardUtils to open screen "4-6" and then finishes the detail
 * activity, so pressing back does not return to it.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.view.View;

import com.wellebex.winner.tools.ForwardUtils;

class MyStockDetail53Activity$11 implements View.OnClickListener {
    final MyStockDetail53Activity activity;

    MyStockDetail53Activity$11(MyStockDetail53Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ForwardUtils.toActivityById(this.activity, "4-6");
        this.activity.finish();
    }
}
