package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.content.DialogInterface;

class MyStockDetialActivity$5$2
  implements DialogInterface.OnClickListener
{
  final MyStockDetialActivity$5 handler;

  MyStockDetialActivity$5$2(MyStockDetialActivity$5 param5)
  {
    this.handler = param5;
  }

  /**
   * Negative button for message 1: only closes the dialog, with no navigation.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
