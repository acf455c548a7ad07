/*
 * Click handler for the tip that showInvalidCharDialog raises after malformed input is rejected. A
 * click only hides the shared dialog, and the cleared fields stay empty.
 */
package com.wellebex.winner.application.hsactivity.quote.base.items;

import android.view.View;

import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;

class IllegalCharDialogListener implements View.OnClickListener {

    final FutureWarningWindow window;

    IllegalCharDialogListener(FutureWarningWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        FutureTradeDialog.getInstance().hide();
    }
}
