/*
 * Click handler that only hides the single FutureTradeDialog instance returned by getInstance.
 */
package com.wellebex.winner.application.hsactivity.quote.base.items;

import android.view.View;

import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;

class DownPriceReachedListener implements View.OnClickListener {

    final FutureWarningWindow window;

    DownPriceReachedListener(FutureWarningWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        FutureTradeDialog.getInstance().hide();
    }
}
