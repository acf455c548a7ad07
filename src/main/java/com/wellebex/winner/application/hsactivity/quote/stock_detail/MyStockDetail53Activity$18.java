/*
 * Parses an HTTP snapshot reply for currentStock into a new Realtime and hands it to the data
 * helper, the kline header and the pankou view. The body's data string holds a snapshot object
 * with a fields array that names the columns. Its key code.typeCode holds the values in a
 * bracketed comma list, matched to fields by position. Each column is looked up with
 * indexOfString, and missing ones default to 0. Last price, previous close and open price are also
 * copied onto currentStock. Any parse error ends the update before the views are touched.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.model.OtherForienStock;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.HsLog;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class MyStockDetail53Activity$18
  implements Callback
{
  final MyStockDetail53Activity activity;
  
  MyStockDetail53Activity$18(MyStockDetail53Activity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onFailure(Call call, IOException e)
  {
    // A failed call is only logged; the views keep whatever data they had.
    HsLog.error(call.toString() + "--");
    e.printStackTrace();
  }
  
  @Override
  public void onResponse(Call call, Response response)
    throws IOException
  {
    if (response.isSuccessful()) {
      try
      {
        // The body can be read only once, so it is kept in a string and logged in full.
        String body = response.body().string();
        HsLog.error(body);
        // data is read with org.json as a string, then parsed twice with fastjson to reach the
        // snapshot object.
        JSONObject snapshot = JSONObject.parseObject(JSONObject.parseObject(new org.json.JSONObject(body).getString("data")).getString("snapshot"));
        // The values key joins code and type code with a dot, e.g. code 600000 and type code T
        // give 600000.T.
        String stockValues = snapshot.getString(this.activity.currentStock.getCode() + "." + this.activity.currentStock.getStockTypeCode());
        JSONArray fields = snapshot.getJSONArray("fields");
        // Brackets are stripped and the rest is split on commas, e.g. [10.5,10.2,null] becomes
        // 10.5, 10.2 and null, so values[i] belongs to fields[i].
        String[] values = stockValues.replace("[", "").replace("]", "").split(",");
        Realtime realtime = new Realtime();
        Stock stock = new Stock();
        // The Realtime wraps a new Stock with the current code, type and name rather than
        // currentStock itself.
        stock.setCodeAndType(this.activity.currentStock.getCode(), this.activity.currentStock.getmCodeInfoNew().getStockTypeCode());
        stock.setStockName(this.activity.currentStock.getStockName());
        realtime.setStock(stock);
        // Created on demand so the open price can be stored at the open_px step.
        if (this.activity.currentStock.getOtherForienStock() == null) {
          this.activity.currentStock.setOtherForienStock(new OtherForienStock());
        }
        // -999 marks a field missing from the snapshot
        if (this.activity.indexOfString(fields, "last_px") == -999)
        {
          realtime.setNewPrice(0.0D);
        }
        else
        {
          // Double.parseDouble throws on the text null, and that reaches the outer catch, which
          // drops the whole update; only day_add_amount and business_amount check for null.
          realtime.setNewPrice(Double.parseDouble(values[this.activity.indexOfString(fields, "last_px")]));
          // Last price is also kept on currentStock, like previous close and open price below.
          this.activity.currentStock.setNewPrice(Double.parseDouble(values[this.activity.indexOfString(fields, "last_px")]));
        }
        if (this.activity.indexOfString(fields, "close_px") == -999) {
          realtime.setLowPrice(0.0D);
        } else {
          realtime.setLowPrice(Double.parseDouble(values[this.activity.indexOfString(fields, "close_px")]));
        }
        if (this.activity.indexOfString(fields, "high_px") == -999) {
          realtime.setOpenPrice(0.0D);
        } else {
          realtime.setOpenPrice(Double.parseDouble(values[this.activity.indexOfString(fields, "high_px")]));
        }
        if (this.activity.indexOfString(fields, "low_px") == -999) {
          realtime.setHighPrice(0.0D);
        } else {
          realtime.setHighPrice(Double.parseDouble(values[this.activity.indexOfString(fields, "low_px")]));
        }
        if (this.activity.indexOfString(fields, "open_px") == -999)
        {
          realtime.setLastPrice(0.0D);
        }
        else
        {
          realtime.setLastPrice(Double.parseDouble(values[this.activity.indexOfString(fields, "open_px")]));
          this.activity.currentStock.getOtherForienStock().setOpen_price(Float.parseFloat(values[this.activity.indexOfString(fields, "open_px")]));
        }
        if (this.activity.indexOfString(fields, "day_add_amount") == -999)
        {
          realtime.setCangcha(0L);
        }
        else
        {
          String dayAddAmount = values[this.activity.indexOfString(fields, "day_add_amount")];
          // A literal null value counts as 0 instead of failing Long.parseLong.
          if (dayAddAmount.equals("null")) {
            realtime.setCangcha(0L);
          } else {
            realtime.setCangcha(Long.parseLong(dayAddAmount));
          }
        }
        if (this.activity.indexOfString(fields, "business_amount") == -999)
        {
          realtime.setTradeTime(0L);
        }
        else
        {
          String businessAmount = values[this.activity.indexOfString(fields, "business_amount")];
          if (businessAmount.equals("null")) {
            realtime.setTradeTime(0L);
          } else {
            // Its own catch turns unparseable text, e.g. 12.5, into 0 rather than ending the
            // update.
            try
            {
              realtime.setTradeTime(Long.parseLong(businessAmount));
            }
            catch (NumberFormatException e)
            {
              realtime.setTradeTime(0L);
            }
          }
        }
        if (this.activity.indexOfString(fields, "preclose_px") == -999)
        {
          realtime.setPrevClosePrice(0.0D);
        }
        else
        {
          realtime.setPrevClosePrice(Double.parseDouble(values[this.activity.indexOfString(fields, "preclose_px")]));
          this.activity.currentStock.setPrevClosePrice(Double.parseDouble(values[this.activity.indexOfString(fields, "preclose_px")]));
        }
        if (this.activity.indexOfString(fields, "avg_px") == -999) {
          realtime.setAvgPrice(0.0D);
        } else {
          realtime.setAvgPrice(Double.parseDouble(values[this.activity.indexOfString(fields, "avg_px")]));
        }
        if (this.activity.indexOfString(fields, "prev_settlement") == -999) {
          realtime.setPrevSettlementPrice(0.0D);
        } else {
          realtime.setPrevSettlementPrice(Double.parseDouble(values[this.activity.indexOfString(fields, "prev_settlement")]));
        }
        if (this.activity.indexOfString(fields, "settlement") == -999) {
          realtime.setSettlementPrice(0.0D);
        } else {
          realtime.setSettlementPrice(Double.parseDouble(values[this.activity.indexOfString(fields, "settlement")]));
        }
        if (this.activity.indexOfString(fields, "down_px") == -999) {
          realtime.setWeightedPrice(0.0D);
        } else {
          realtime.setWeightedPrice(Double.parseDouble(values[this.activity.indexOfString(fields, "down_px")]));
        }
        if (this.activity.indexOfString(fields, "up_px") == -999) {
          realtime.setAskPrice(0.0D);
        } else {
          realtime.setAskPrice(Double.parseDouble(values[this.activity.indexOfString(fields, "up_px")]));
        }
        // Each side gets one price-volume item: the buy side from the _i columns, the sell side
        // from the _o columns.
        ArrayList<Realtime.PriceVolumeItem> buyList = new ArrayList<>();
        Realtime.PriceVolumeItem buyItem = new Realtime.PriceVolumeItem();
        if (this.activity.indexOfString(fields, "bid_price_i") == -999) {
          buyItem.price = 0.0D;
        } else {
          buyItem.price = Double.parseDouble(values[this.activity.indexOfString(fields, "bid_price_i")]);
        }
        if (this.activity.indexOfString(fields, "bid_amnt_i") == -999) {
          buyItem.volume = 0L;
        } else {
          buyItem.volume = Long.parseLong(values[this.activity.indexOfString(fields, "bid_amnt_i")]);
        }
        buyList.add(buyItem);
        realtime.setBuyPriceVolumes(buyList);
        ArrayList<Realtime.PriceVolumeItem> sellList = new ArrayList<>();
        Realtime.PriceVolumeItem sellItem = new Realtime.PriceVolumeItem();
        if (this.activity.indexOfString(fields, "bid_price_o") == -999) {
          sellItem.price = 0.0D;
        } else {
          sellItem.price = Double.parseDouble(values[this.activity.indexOfString(fields, "bid_price_o")]);
        }
        if (this.activity.indexOfString(fields, "bid_amnt_o") == -999) {
          sellItem.volume = 0L;
        } else {
          sellItem.volume = Long.parseLong(values[this.activity.indexOfString(fields, "bid_amnt_o")]);
        }
        sellList.add(sellItem);
        realtime.setSellPriceVolumes(sellList);
        // Reached only when every parse succeeded; the same snapshot goes to the helper, the kline
        // header and the pankou view.
        this.activity.dataHelper.setStockAndRealtime(this.activity.currentStock, realtime);
        this.activity.klineView.updateHeadRealtime(this.activity.currentStock, realtime);
        this.activity.panKouView.setRealtime53Data(this.activity.currentStock, realtime);
      }
      catch (Exception e)
      {
        // JSON, index or number errors end here, leaving the views unchanged.
        e.printStackTrace();
      }
    } else {
      // A non-success status logs the message and body without touching the views.
      HsLog.error("失败了" + response.message() + "--" + response.body().string());
    }
    // The response is closed once handling is done.
    response.close();
  }
}
