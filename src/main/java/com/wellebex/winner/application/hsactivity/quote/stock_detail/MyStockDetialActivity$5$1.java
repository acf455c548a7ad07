/*
 * Positive-button handler for the message-1 dialog in MyStockDetialActivity$5. It opens
 * PhoneNumberVertificationActivity.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.content.DialogInterface;
import android.content.Intent;

import com.wellebex.winner.application.hsactivity.appropriateness.PhoneNumberVertificationActivity;

class MyStockDetialActivity$5$1
  implements DialogInterface.OnClickListener
{
  final MyStockDetialActivity$5 handler;

  MyStockDetialActivity$5$1(MyStockDetialActivity$5 handler)
  {
    this.handler = handler;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    // Dismissed before starting the new activity so the dialog does not stay attached to this
    // screen.
    dialog.dismiss();
    this.handler.activity.startActivity(new Intent(this.handler.activity, PhoneNumberVertificationActivity.class));
  }
}
