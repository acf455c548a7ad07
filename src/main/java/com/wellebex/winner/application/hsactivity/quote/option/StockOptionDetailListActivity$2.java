package com.wellebex.winner.application.hsactivity.quote.option;

import android.content.Context;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.items.TradeTReportView;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.ForwardUtils;

import java.util.ArrayList;

class StockOptionDetailListActivity$2
  implements TradeTReportView.OnTReportItemClickListener
{
  final StockOptionDetailListActivity activity;

  StockOptionDetailListActivity$2(StockOptionDetailListActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Clicking a code does nothing.
   */
  @Override
  public void onCodeClick(String code)
  {
  }

  @Override
  public void onStockClick(Stock stock)
  {
    // The application stock list is replaced by this one stock before the detail screen opens.
    ArrayList stocks = new ArrayList();
    stocks.add(stock);
    WinnerApplication.getInstance().setStockList(stocks);
    ForwardUtils.openStockDetail((Context) this.activity, stock);
  }
}
