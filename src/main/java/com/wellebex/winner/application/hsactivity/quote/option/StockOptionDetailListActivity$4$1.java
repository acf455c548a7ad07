package com.wellebex.winner.application.hsactivity.quote.option;

class StockOptionDetailListActivity$4$1
  implements Runnable
{
  final StockOptionDetailListActivity$4 outer;

  StockOptionDetailListActivity$4$1(StockOptionDetailListActivity$4 outer)
  {
    this.outer = outer;
  }

  @Override
  public void run()
  {
    // Shows the model's item list, already filled and sorted by the handler.
    this.outer.activity.tReportView.setItems(this.outer.activity.tReportModel.getItems());
  }
}
