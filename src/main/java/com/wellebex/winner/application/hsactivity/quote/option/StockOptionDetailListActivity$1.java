package com.wellebex.winner.application.hsactivity.quote.option;

import com.wellebex.winner.application.hsactivity.trade.base.model.TReportItem;
import com.wellebex.winner.application.hsactivity.trade.items.TradeTReportView;

import java.util.List;

class StockOptionDetailListActivity$1
  implements TradeTReportView.OnTReportTabChangeListener
{
  final StockOptionDetailListActivity activity;

  StockOptionDetailListActivity$1(StockOptionDetailListActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The tab's key string becomes the second code of the T-report request. The item list passed in
   * is not used.
   */
  @Override
  public void onTabChanged(String day, List<TReportItem> items)
  {
    this.activity.requestTReport(day);
  }
}
