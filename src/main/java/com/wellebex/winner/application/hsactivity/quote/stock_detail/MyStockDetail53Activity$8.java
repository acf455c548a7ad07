/*
 * Click listener that opens the screen registered under the id "4-6" through ForwardUtils and then
 * finishes the detail activity.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.view.View;

import com.wellebex.winner.tools.ForwardUtils;

class MyStockDetail53Activity$8 implements View.OnClickListener {
    final MyStockDetail53Activity activity;

    MyStockDetail53Activity$8(MyStockDetail53Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ForwardUtils.toActivityById(this.activity, "4-6");
        // Finishing after the launch means going back from that screen does not return here.
        this.activity.finish();
    }
}
