package com.wellebex.winner.trade.views;

import android.os.Handler;
import android.os.Message;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.margin.MarginEnabledAmountQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.EntrustPricePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.tools.TradeAccountUtils;

/**
 * Routes replies by function id. Parsing happens here, and view updates are posted as Runnables.
 */
class TradeNewStockRationEntrustView$1 extends HsHandler
{
  final TradeNewStockRationEntrustView entrustView;

  TradeNewStockRationEntrustView$1(TradeNewStockRationEntrustView entrustView)
  {
    this.entrustView = entrustView;
  }

  @Override
  public void errorResult()
  {
  }

  @Override
  public void hsHandleMessage(Message message)
  {
    INetworkEvent event = (INetworkEvent)message.obj;
    // The quota reply carries only enable_amount.
    if (event.getFunctionId() == 28525)
    {
      String enableAmount = new TablePacket(event.getMessageBody()).getString("enable_amount");
      post(new TradeNewStockRationEntrustView$1$1(this, enableAmount));
    }
    else if (event.getFunctionId() == 107)
    {
      TablePacket packet = new TablePacket(event.getMessageBody());
      String lastPrice = packet.getString("last_price");
      String stockName = packet.getString("stock_name");
      String exchangeType = packet.getString("exchange_type");
      // exchangeType must be set before onDataLoaded and queryAccount, since both read it.
      this.entrustView.exchangeType = exchangeType;
      this.entrustView.onDataLoaded();
      RequestAPI.queryStockAccountInfo(this.entrustView.queryAccount(this.entrustView.exchangeType), exchangeType, (Handler)this.entrustView.replyHandler);
      post(new TradeNewStockRationEntrustView$1$2(this, lastPrice, stockName, exchangeType));
    }
    else if ((301 == event.getFunctionId()) && (TradeAccountUtils.isStockAccount()))
    {
      EntrustPricePacket p = new EntrustPricePacket(event.getMessageBody());
      post(new TradeNewStockRationEntrustView$1$3(this, p));
    }
    else if ((301 == event.getFunctionId()) && (TradeAccountUtils.isMarginAccount()))
    {
      MarginEnabledAmountQuery query = new MarginEnabledAmountQuery(event.getMessageBody());
      post(new TradeNewStockRationEntrustView$1$4(this, query));
    }
  }

  @Override
  protected void handleNetworkError(INetworkEvent event)
  {
    // Any exception while reading or showing the error text is only logged, so errorResult still
    // runs.
    try
    {
      if (event.getErrorInfo().trim().length() != 0)
        Tool.showToast(this.entrustView.getContext(), event.getErrorInfo());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    errorResult();
  }
}
