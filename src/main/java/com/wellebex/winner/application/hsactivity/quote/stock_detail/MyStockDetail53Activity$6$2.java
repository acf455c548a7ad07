/*
 * Negative button of the first risk dialog (message 1). It only dismisses the dialog and starts
 * nothing.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.content.DialogInterface;

class MyStockDetail53Activity$6$2 implements DialogInterface.OnClickListener {
    final MyStockDetail53Activity$6 handler;

    MyStockDetail53Activity$6$2(MyStockDetail53Activity$6 handler) {
        this.handler = handler;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
