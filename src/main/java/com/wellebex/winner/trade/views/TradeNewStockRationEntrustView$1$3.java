package com.wellebex.winner.trade.views;

import com.wellebex.armo.sdk.common.busi.trade.stock.EntrustPricePacket;

/**
 * Hands an entrust-price reply to the view on the handler's queue.
 */
class TradeNewStockRationEntrustView$1$3
  implements Runnable
{
  final TradeNewStockRationEntrustView$1 handler;
  final EntrustPricePacket packet;

  TradeNewStockRationEntrustView$1$3(TradeNewStockRationEntrustView$1 handler, EntrustPricePacket packet)
  {
    this.handler = handler;
    this.packet = packet;
  }

  @Override
  public void run()
  {
    // onPriceQueried handles both the success and the error result.
    this.handler.entrustView.onPriceQueried(this.packet);
  }
}
