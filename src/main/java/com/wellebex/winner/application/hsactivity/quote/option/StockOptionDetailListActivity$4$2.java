package com.wellebex.winner.application.hsactivity.quote.option;

import java.util.ArrayList;

class StockOptionDetailListActivity$4$2
  implements Runnable
{
  final StockOptionDetailListActivity$4 outer;
  final ArrayList list;

  StockOptionDetailListActivity$4$2(StockOptionDetailListActivity$4 param4, ArrayList paramArrayList)
  {
    this.outer = param4;
    this.list = paramArrayList;
  }

  @Override
  public void run()
  {
    // Each expiry-date reply builds a new list and hands it to the view.
    this.outer.activity.tReportView.setTReportModel(this.list);
  }
}
