/*
 * Click handler that hides the dialog from FutureTradeDialog.getInstance() and then resets
 * hasError on the activity it holds.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.view.View;

import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;

class KlineSetActivity$15 implements View.OnClickListener {

    final KlineSetActivity activity;

    KlineSetActivity$15(KlineSetActivity klineSetActivity) {
        super();
        this.activity = klineSetActivity;
    }

    @Override
    public void onClick(View view) {
        FutureTradeDialog.getInstance().hide();
        // Set to false unconditionally, after the hide call.
        activity.hasError = false;
    }
}
