/*
 * Click listener that opens the screen registered under id "4-6" through ForwardUtils and then
 * finishes the detail activity, removing it from the back stack.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.view.View;

import com.wellebex.winner.tools.ForwardUtils;

class MyStockDetail53Activity$10 implements View.OnClickListener {
    final MyStockDetail53Activity activity;

    MyStockDetail53Activity$10(MyStockDetail53Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ForwardUtils.toActivityById(this.activity, "4-6");
        this.activity.finish();
    }
}
