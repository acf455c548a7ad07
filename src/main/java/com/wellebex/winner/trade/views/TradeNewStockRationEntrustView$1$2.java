package com.wellebex.winner.trade.views;

import android.widget.TextView;

import com.wellebex.winner.R;

/**
 * Fills in the issue price and name, then asks for the enable amount at that price.
 */
class TradeNewStockRationEntrustView$1$2
  implements Runnable
{
  final TradeNewStockRationEntrustView$1 handler;
  final String lastPrice;
  final String stockName;
  final String exchangeType;

  TradeNewStockRationEntrustView$1$2(TradeNewStockRationEntrustView$1 handler, String lastPrice, String stockName, String exchangeType)
  {
    this.handler = handler;
    this.lastPrice = lastPrice;
    this.stockName = stockName;
    this.exchangeType = exchangeType;
  }

  @Override
  public void run()
  {
    // The price is shown before validation, so it stays visible even when the code is rejected.
    this.handler.entrustView.fxPriceView.setText(this.lastPrice);
    // A blank name or exchange means the code was not found, and nothing more is requested.
    if ((this.stockName.trim().length() <= 0) || (this.exchangeType.trim().length() <= 0))
    {
      this.handler.entrustView.showToast("无此新股代码");
      return;
    }
    if ((TextView)this.handler.entrustView.findViewById(R.id.name_et) != null)
      ((TextView)this.handler.entrustView.findViewById(R.id.name_et)).setText(this.stockName);
    // A zero or empty price cannot be used as an entrust price, so no enable amount is requested.
    if (("0".equals(this.lastPrice)) || ("".equals(this.lastPrice)))
      return;
    this.handler.entrustView.requestEnableAmount(this.lastPrice);
  }
}
