package com.wellebex.winner.trade.views;

import com.wellebex.armo.sdk.common.busi.margin.MarginEnabledAmountQuery;

/**
 * Hands a margin enable-amount reply to the view. It goes through dispatchMarginQueried because
 * onMarginQueried is private.
 */
class TradeNewStockRationEntrustView$1$4
  implements Runnable
{
  final TradeNewStockRationEntrustView$1 handler;
  final MarginEnabledAmountQuery query;

  TradeNewStockRationEntrustView$1$4(TradeNewStockRationEntrustView$1 handler, MarginEnabledAmountQuery query)
  {
    this.handler = handler;
    this.query = query;
  }

  @Override
  public void run()
  {
    TradeNewStockRationEntrustView.dispatchMarginQueried(this.handler.entrustView, this.query);
  }
}
