package com.wellebex.winner.trade.views;

/**
 * Puts the queried enable amount into the market quota field.
 */
class TradeNewStockRationEntrustView$1$1
  implements Runnable
{
  final TradeNewStockRationEntrustView$1 handler;
  final String enableAmount;

  TradeNewStockRationEntrustView$1$1(TradeNewStockRationEntrustView$1 handler, String enableAmount)
  {
    this.handler = handler;
    this.enableAmount = enableAmount;
  }

  @Override
  public void run()
  {
    // Runs from the handler's queue because it was posted there.
    this.handler.entrustView.marketQuotaView.setText(this.enableAmount);
  }
}
