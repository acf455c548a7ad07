package com.wellebex.winner.application.hsactivity.quote.base.items;

import android.view.View;

import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;

/**
 * Closes the shared dialog; the form stays open so a condition can be entered.
 */
class MinConditionDialogListener implements View.OnClickListener {

    final FutureWarningWindow window;

    MinConditionDialogListener(FutureWarningWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        // Hides the shared dialog instance, which affects every screen that uses it.
        FutureTradeDialog.getInstance().hide();
    }
}
