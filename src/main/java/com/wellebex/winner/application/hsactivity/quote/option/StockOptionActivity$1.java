package com.wellebex.winner.application.hsactivity.quote.option;

class StockOptionActivity$1
  implements Runnable
{
  /**
   * Posted from requestList after the adapter count is set to 0, so the visible list empties.
   */
  final StockOptionActivity activity;

  StockOptionActivity$1(StockOptionActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.adapter.notifyDataSetChanged();
  }
}
