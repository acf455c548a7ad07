package com.wellebex.winner.application.hsactivity.quote.option;

class StockOptionDetailListActivity$5
  implements Runnable
{
  final StockOptionDetailListActivity activity;

  StockOptionDetailListActivity$5(StockOptionDetailListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    // Rebuilds the T-report views on the UI thread for each push.
    this.activity.tReportView.initViews();
  }
}
