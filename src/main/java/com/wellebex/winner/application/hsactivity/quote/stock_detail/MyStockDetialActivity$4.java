/*
 * Runnable that calls the activity's refreshData, so a refresh can run wherever a Runnable is
 * accepted.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

class MyStockDetialActivity$4
  implements Runnable
{
  final MyStockDetialActivity activity;

  MyStockDetialActivity$4(MyStockDetialActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    this.activity.refreshData();
  }
}
