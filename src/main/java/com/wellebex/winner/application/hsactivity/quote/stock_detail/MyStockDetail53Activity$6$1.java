/*
 * Positive button of the first risk dialog shown by MyStockDetail53Activity$6 (message 1). It
 * closes the dialog and opens PhoneNumberVertificationActivity from the activity that the handler
 * holds.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.content.DialogInterface;
import android.content.Intent;

import com.wellebex.winner.application.hsactivity.appropriateness.PhoneNumberVertificationActivity;

class MyStockDetail53Activity$6$1 implements DialogInterface.OnClickListener {
    final MyStockDetail53Activity$6 handler;

    MyStockDetail53Activity$6$1(MyStockDetail53Activity$6 handler) {
        this.handler = handler;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the new activity is started, so it does not stay open
        // behind it.
        dialog.dismiss();
        this.handler.activity.startActivity(new Intent(this.handler.activity, PhoneNumberVertificationActivity.class));
    }
}
