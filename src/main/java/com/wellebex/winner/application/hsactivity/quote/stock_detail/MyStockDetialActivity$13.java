/*
 * Plain Android Handler for the stock detail screen. A message with what 333 hands the current
 * stock to futureTradeView when that view exists, and every other message is ignored.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.os.Handler;
import android.os.Message;

class MyStockDetialActivity$13 extends Handler {
    final MyStockDetialActivity activity;

    MyStockDetialActivity$13(MyStockDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 333:
                if (this.activity.futureTradeView != null) {
                    this.activity.futureTradeView.setStock(this.activity.stock);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
