/*
 * Negative-button handler for the message-1 dialog in MyStockDetialActivity$5. It only dismisses
 * the dialog and leaves the screen unchanged.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.content.DialogInterface;

class MyStockDetialActivity$5$2
  implements DialogInterface.OnClickListener
{
  final MyStockDetialActivity$5 handler;

  MyStockDetialActivity$5$2(MyStockDetialActivity$5 handler)
  {
    this.handler = handler;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
