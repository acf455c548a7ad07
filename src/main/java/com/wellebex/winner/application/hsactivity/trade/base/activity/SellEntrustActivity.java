/*
 * Sell-side entrust screen that relabels the shared entrust form for selling. When the base class
 * leaves the price empty, it falls back to the first positive quote. After a stock code change
 * with a positive price and a six-character code, it sends a position query. The reply with
 * function id 300 is parsed into the sellable amount shown on the form.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.os.Bundle;

import com.wellebex.armo.sdk.common.busi.trade.stock.EntrustStockPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.Tool;

public class SellEntrustActivity extends EntrustActivity
{
  @Override
  public void onWellebexCreate(Bundle bundle)
  {
    super.onWellebexCreate(bundle);
    setButtonStyle(1, "卖出");
    this.directionText = "委托卖出";
    this.entrustView.setEnableAmountLabel("可卖");
  }

  @Override
  protected void applyFirstValidPrice(String price1, String other, String price2, String price3, String price4)
  {
    super.applyFirstValidPrice(price1, other, price2, price3, price4);
    // Runs only when the base class set no price. All four prices are parsed up front, so one null
    // or unparseable value aborts the whole fallback. Otherwise the first value above 1e-05 wins:
    // price1 "0" and price2 "10.5" picks "10.5". The other argument is not used here.
    if (Tool.isEmpty(this.entrustView.getPrice()))
    {
      try
      {
        float value1 = Float.parseFloat(price1);
        float value2 = Float.parseFloat(price2);
        float value3 = Float.parseFloat(price3);
        float value4 = Float.parseFloat(price4);
        if (!Tool.isEmpty(price1) && value1 > 1e-05)
          this.entrustView.setPriceAndFocusAmount(price1);
        else if (!Tool.isEmpty(price2) && value2 > 1e-05)
          this.entrustView.setPriceAndFocusAmount(price2);
        else if (!Tool.isEmpty(price3) && value3 > 1e-05)
          this.entrustView.setPriceAndFocusAmount(price3);
        else if (!Tool.isEmpty(price4) && value4 > 1e-05)
          this.entrustView.setPriceAndFocusAmount(price4);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  @Override
  protected void queryEntrustPrice(String price)
  {
    RequestAPI.sendStockPositionOrEntrust(false, this.messageHandler, this.entrustView.getCode(), this.entrustView.getStockAccount(), false, this.entrustView.getExchangeType(), this.entrustView.getEntrustProp(), price);
  }

  protected void updateEnableAmount(EntrustStockPacket packet)
  {
    // A null packet leaves the shown amount untouched, while an error code or zero rows sets it to
    // "0". An empty error number or "0" counts as success.
    if (packet != null)
    {
      String errorNo = packet.getErrorNo();
      if ((packet.getRowCount() > 0) && ((Tool.isEmpty(errorNo)) || ("0".equals(errorNo))))
      {
        packet.setIndex(0);
        this.entrustView.setEnableAmount(packet.getEnableAmount());
      }
      else
      {
        this.entrustView.setEnableAmount("0");
      }
    }
  }

  @Override
  protected boolean handleNetworkEvent(INetworkEvent event)
  {
    boolean handled;
    // Only replies with function id 300 are consumed; any other event returns false.
    if (300 == event.getFunctionId())
    {
      updateEnableAmount(new EntrustStockPacket(event.getMessageBody()));
      handled = true;
    }
    else
    {
      handled = false;
    }
    return handled;
  }

  @Override
  protected void onStockCodeChanged(String code)
  {
    super.onStockCodeChanged(code);
    String price = this.entrustView.getPrice();
    try
    {
      // A price below 1e-05, or one that fails to parse, skips the query.
      if (1e-05 > Float.parseFloat(price))
        return;
    }
    catch (Exception e)
    {
      return;
    }
    queryByPrice();
  }

  protected void queryByPrice()
  {
    // Codes that are not exactly six characters long send nothing.
    if (this.entrustView.getCode().length() == 6)
      queryEntrustPrice(this.entrustView.getPrice());
  }
}
