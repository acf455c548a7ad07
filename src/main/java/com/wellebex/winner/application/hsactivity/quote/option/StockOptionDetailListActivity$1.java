package com.wellebex.winner.application.hsactivity.quote.option;

import com.wellebex.winner.application.hsactivity.trade.base.model.TReportItem;
import com.wellebex.winner.application.hsactivity.trade.items.TradeTReportView;

import java.util.List;

class StockOptionDetailListActivity$1
  implements TradeTReportView.OnTReportTabChangeListener
{
  final StockOptionDetailListActivity activity;

  StockOptionDetailListActivity$1(StockOptionDetailListActivity paramStockOptionDetailListActivity)
  {
    this.activity = paramStockOptionDetailListActivity;
  }

  /**
   * The tab's key string becomes the second code of the T-report request. The item list passed in
   * is not used.
   */
  @Override
  public void onTabChanged(String paramString, List<TReportItem> paramList)
  {
    this.activity.requestTReport(paramString);
  }
}
