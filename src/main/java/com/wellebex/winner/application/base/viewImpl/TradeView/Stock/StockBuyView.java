/*
 * Buy order entry screen: refreshData asks for the stockholder accounts matching the account kind.
 * onSubmit validates the input and builds a buy confirmation packet, margin or normal, which
 * showConfirmDialog presents. getAmountText compares a typed price with the stock's limit values
 * and returns a warning string, which is empty when the price is in range or the limits are zero.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Stock;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import com.wellebex.armo.sdk.common.busi.margin.MarginEntrustConfirmPacket;
import com.wellebex.armo.sdk.common.busi.trade.TradePacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.EntrustConfirmPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.BuyEntrustView;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.TradeAccountUtils;

public class StockBuyView extends BuyEntrustView
{
  public StockBuyView(Context context, String viewId, Bundle bundle)
  {
    super(context, viewId, bundle);
    init();
  }

  @Override
  protected void init()
  {
    this.rootView = ((ViewGroup)this.inflater.inflate(R.layout.trade_stock_buystock_activity, null));
    super.init();
  }

  @Override
  protected void refreshData()
  {
    RequestAPI.queryStockholdersByType(this.tradeHandler, TradeAccountUtils.isMarginAccount() ? 3 : 1);
  }

  @Override
  protected void onSubmit()
  {
    // i acts as the plate flag. It becomes 1 only when added function "1-27" is enabled and
    // stockPlate is "Z" or "S", and then either packet kind gets plate flag "1".
    int i = 0;
    // When canEntrust() fails, a toast is shown and no packet is built.
    if (canEntrust())
    {
      if ((WinnerApplication.getInstance().getRequirmentConfig().hasAddedFunction("1-27")) && (("Z".equals(this.stockPlate)) || ("S".equals(this.stockPlate))))
        i = 1;
      TradePacket packet;
      // Both branches fill the same fields from entrustAction, with entrust_bs "1" and
      // entrust_prop "0". Only the packet class differs, and the normal branch may also carry
      // entrustNo.
      if (TradeAccountUtils.isMarginAccount())
      {
        MarginEntrustConfirmPacket confirmPacket = new MarginEntrustConfirmPacket();
        confirmPacket.setExchangeType(this.entrustAction.getExchangeType());
        confirmPacket.setStockCode(this.entrustAction.getCode());
        confirmPacket.setEntrustAmount(this.entrustAction.getAmount());
        confirmPacket.setEntrustPrice(this.entrustAction.getPrice());
        confirmPacket.setEntrustBs("1");
        confirmPacket.setEntrustProp("0");
        confirmPacket.setStockAccount(this.entrustAction.getStockAccount());
        if (i != 0)
          confirmPacket.setPlateFlag("1");
        packet = confirmPacket;
      }
      else
      {
        EntrustConfirmPacket confirmPacket = new EntrustConfirmPacket();
        confirmPacket.setExchangeType(this.entrustAction.getExchangeType());
        confirmPacket.setStockCode(this.entrustAction.getCode());
        confirmPacket.setEntrustAmount(this.entrustAction.getAmount());
        confirmPacket.setEntrustPrice(this.entrustAction.getPrice());
        confirmPacket.setEntrustBs("1");
        confirmPacket.setEntrustProp("0");
        confirmPacket.setStockAccount(this.entrustAction.getStockAccount());
        // The entrust number is attached only for normal accounts, and only when added function
        // "1-21-4-27" is enabled.
        if (WinnerApplication.getInstance().getRequirmentConfig().hasAddedFunction("1-21-4-27"))
          confirmPacket.setEntrustNo(this.entrustNo);
        if (i != 0)
          confirmPacket.setPlateFlag("1");
        packet = confirmPacket;
      }
      showConfirmDialog(packet);
    }
    else
      Toast.makeText(this.context, "输入有误~", Toast.LENGTH_SHORT).show();
  }

  @Override
  protected String getEntrustNo(INetworkEvent event)
  {
    // The reply body is read as a normal-account confirm packet to get its entrust number.
    return new EntrustConfirmPacket(event.getMessageBody()).getEntrustNo();
  }

  @Override
  protected boolean onOtherEvent(INetworkEvent event)
  {
    if (!super.onOtherEvent(event));
    return false;
  }

  @Override
  protected String getAmountText(String price)
  {
    String warning = "";
    // The check runs only when a stock info packet exists and both limit values are non-zero.
    // Otherwise the empty string is returned and no warning is shown.
    if ((this.stockInfoPacket != null) && (this.stockInfoPacket.getSecondValue() != 0.0F) && (this.stockInfoPacket.getThirdValue() != 0.0F))
    {
      // price is parsed as a float. Text that is not a number throws NumberFormatException.
      // Example: with a limit-up price of 11.00, an input of 11.50 returns the above-limit
      // warning.
      float f = Float.valueOf(price).floatValue();
      if (f > this.stockInfoPacket.getSecondValue())
        warning = "委托价格高于涨停价，交易可能不会成功";
      else if (f < this.stockInfoPacket.getThirdValue())
        warning = "委托价格低于跌停价，交易可能不会成功";
    }
    return warning;
  }
}
