package com.wellebex.winner.application.hsactivity.quote.option;

import java.util.ArrayList;

class StockOptionDetailListActivity$4$2
  implements Runnable
{
  final StockOptionDetailListActivity$4 outer;
  final ArrayList list;

  StockOptionDetailListActivity$4$2(StockOptionDetailListActivity$4 outer, ArrayList list)
  {
    this.outer = outer;
    this.list = list;
  }

  @Override
  public void run()
  {
    // Each expiry-date reply builds a new list and hands it to the view.
    this.outer.activity.tReportView.setTReportModel(this.list);
  }
}
