/*
 * Handles the activity's data messages by their what code and writes the results into the
 * activity's shared fields and views. Code 126 refreshes quote and trend data. Code 3001 carries
 * one realtime snapshot, which updates either currentStock and activity.realtime or, for a
 * domestic option, the underlying subStock. Code 4001 carries a list of pushed realtime entries
 * matched the same way, and 6001 and 6002 feed trend and kline detail data. Every payload is read
 * from a DataCenterMessage in message.obj via getSecondary. A 3001 for the current stock must
 * arrive first: it gives 6002 its snapshot header and creates the subStock that a 3001 for the
 * underlying needs.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.os.Handler;
import android.os.Message;

import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.model.StockTrend53;
import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

class MyStockDetail53Activity$15
  extends Handler
{
  /**
   * Owning activity; each case reads and writes its fields directly, including the static shared
   * fields on MyStockDetail53Activity.
   */
  final MyStockDetail53Activity activity;
  
  MyStockDetail53Activity$15(MyStockDetail53Activity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    // A null message skips dispatch but still reaches super.handleMessage at the end.
    if (message != null) {
      switch (message.what)
      {
      default: 
        break;
      case 126: 
        if (message.getData() != null)
        {
          // Quote data is requested before trend data on each 126 message.
          this.activity.requestQuoteData();
          this.activity.requestTrendData();
        }
        break;
      case 2008: 
        ArrayList resultList = ((DataCenterMessage)message.obj).getSecondary(new ArrayList());
        // A non-empty list breaks out to super.handleMessage; a null or empty list returns early
        // and skips it. The list is not used any further here.
        if ((resultList != null) && (resultList.size() != 0)) {
          break;
        }
        return;
      case 3001: 
        // message.obj must be a DataCenterMessage whose secondary payload is a Realtime, or the
        // casts throw ClassCastException.
        Realtime realtime = (Realtime)((DataCenterMessage)message.obj).getSecondary(new Realtime());
        // The snapshot is matched by code: the current stock's code takes the first branch, the
        // underlying's code the second, and any other code is dropped.
        if (this.activity.currentStock.getmCodeInfoNew().getCode().equals(realtime.getStock().getCode()))
        {
          // Keeping the snapshot on the activity makes later 6002 messages use setKlineData with
          // this header instead of bare kline items.
          this.activity.realtime = realtime;
          this.activity.currentStock.setStockName(this.activity.realtime.getStock().getStockName());
          this.activity.currentStock.getmCodeInfoNew().setStockName(this.activity.realtime.getStock().getStockName());
          this.activity.currentStock.setNewPrice((float)this.activity.realtime.getNewPrice());
          this.activity.currentStock.setPrevClosePrice((float)this.activity.realtime.getPrevClosePrice());
          this.activity.currentStock.setPrevSettlementPrice((float)this.activity.realtime.getPrevSettlementPrice());
          this.activity.currentStock.setNewPrice((float)this.activity.realtime.getNewPrice());
          this.activity.currentStock.setChiCang(this.activity.realtime.getFOpenPos());
          this.activity.currentStock.setRiZeng(this.activity.realtime.getCangcha() + "");
          this.activity.currentStock.setAmount(this.activity.realtime.getTradeTime() + "");
          this.activity.currentStock.setUnderlying(this.activity.realtime.getUnderlying());
          this.activity.currentStock.setExercisePirce(this.activity.realtime.getExercisePrice() + "");
          this.activity.currentStock.setContractCode(this.activity.realtime.getContractCode());
          this.activity.currentStock.setCallOrPut(this.activity.realtime.getCallOrPut());
          this.activity.currentStock.setM_OpenPrice(this.activity.realtime.getLastPrice());
          this.activity.currentStock.setExpireDate(this.activity.realtime.getExpireDate());
          // Once currentStock is filled, the same stock and snapshot go to the data helper, the
          // kline header and the pankou view, with the pankou temporary price reset to 0 first.
          this.activity.dataHelper.setStockAndRealtime(this.activity.currentStock, this.activity.realtime);
          this.activity.klineView.updateHeadRealtime(this.activity.currentStock, this.activity.realtime);
          this.activity.panKouView.setPankouTempPrice(0.0D);
          this.activity.panKouView.setRealtime53Data(this.activity.currentStock, this.activity.realtime);
          // The quick buy/sell keyboard may be null, so it is refreshed only when one exists.
          if (this.activity.fastBuySellKeyboard != null) {
            this.activity.fastBuySellKeyboard.updateData(this.activity.realtime, this.activity.currentStock, this.activity.dataHelper);
          }
          // Special code types and domestic options show only the formatted code in the title.
          // Other stocks show the formatted name followed by the code in parentheses, e.g. name N
          // and code 600000 give N(600000).
          if ((Tool.isSpecialCodeType(this.activity.currentStock.getCodeType())) || (Tool.isDomesticOption(this.activity.currentStock.getmCodeInfoNew().getStockTypeCode()))) {
            this.activity.titleTv.setText(Tool.formatStockName(this.activity.currentStock.getCode()));
          } else {
            this.activity.titleTv.setText(Tool.formatStockName(this.activity.currentStock.getStockName()) + "(" + this.activity.currentStock.getCode() + ")");
          }
          // For a domestic option, a new subStock replaces any previous one and the underlying is
          // loaded. For index options the underlying is first turned into a futures code, and the
          // option's exercise price is copied onto subStock.
          if (Tool.isDomesticOption(this.activity.currentStock.getStockTypeCode()))
          {
            String underlying = this.activity.currentStock.getUnderlying();
            MyStockDetail53Activity.sharedStock = this.activity.currentStock;
            this.activity.subStock = new Stock();
            if (Tool.isIndexOptionType(this.activity.currentStock.getStockTypeCode()))
            {
              underlying = Tool.toFuturesCode(underlying);
              this.activity.subStock.setExercisePirce(this.activity.currentStock.getExercisePirce());
            }
            // The type is left empty here; the 3001 reply for the underlying, handled in the
            // branch below, sets its code info and type.
            this.activity.subStock.setCodeAndType(underlying, "");
            this.activity.loadUnderlyingStock(underlying);
          }
          // Runs after the views were fed, so only later readers of realtime.getStock() see this
          // previous close.
          this.activity.realtime.getStock().setPrevClosePrice((float)this.activity.realtime.getPrevClosePrice());
        }
        else if ((this.activity.subStock != null) && (this.activity.subStock.getCode().equals(realtime.getStockCode())))
        {
          // Snapshot for the underlying: fills its name, price and a StockInfoNew whose numeric
          // code type comes from Short.parseShort, which throws NumberFormatException on
          // non-numeric text.
          this.activity.subStock.setStockName(realtime.getStockName());
          StockInfoNew stockInfo = new StockInfoNew(realtime.getStockCode(), Short.parseShort(Tool.getCodeTypeValue(realtime.getStockTypeCode())));
          stockInfo.setStockTypeCode(realtime.getStock().getStockTypeCode());
          this.activity.subStock.setNewPrice(realtime.getNewPrice());
          this.activity.subStock.setmCodeInfoNew(stockInfo);
          // Both static shared stocks are published only once the underlying has its code info.
          MyStockDetail53Activity.sharedSubStock = this.activity.subStock;
          MyStockDetail53Activity.sharedStock = this.activity.currentStock;
          this.activity.panKouView.setBDSTOCK(this.activity.subStock);
          // The activity is removed and then re-added as a push listener after subStock is
          // complete, so each such snapshot ends with one fresh registration.
          AutoPushUtil.removeListener(this.activity);
          AutoPushUtil.addListener(this.activity);
        }
        break;
      case 4001: 
        // 4001 is a pushed batch. Each entry is checked against the current stock first, then
        // against the underlying, and other codes are skipped.
        ArrayList realtimeList = ((DataCenterMessage)message.obj).getSecondary(new ArrayList());
        int i = 0;
        while (i < realtimeList.size())
        {
          if (this.activity.currentStock.getmCodeInfoNew().getCode().equals(((Realtime)realtimeList.get(i)).getStock().getCode()))
          {
            // Unlike 3001, these updates do not replace activity.realtime, so the data helper
            // keeps the last full snapshot.
            this.activity.currentStock.setStockName(((Realtime)realtimeList.get(i)).getStock().getStockName());
            this.activity.currentStock.getmCodeInfoNew().setStockName(((Realtime)realtimeList.get(i)).getStock().getStockName());
            this.activity.currentStock.setNewPrice((float)((Realtime)realtimeList.get(i)).getNewPrice());
            this.activity.currentStock.setPrevClosePrice((float)((Realtime)realtimeList.get(i)).getPrevClosePrice());
            this.activity.currentStock.setPrevSettlementPrice((float)((Realtime)realtimeList.get(i)).getPrevSettlementPrice());
            this.activity.currentStock.setNewPrice((float)((Realtime)realtimeList.get(i)).getNewPrice());
            this.activity.currentStock.setChiCang(((Realtime)realtimeList.get(i)).getFOpenPos());
            this.activity.currentStock.setRiZeng(((Realtime)realtimeList.get(i)).getCangcha() + "");
            this.activity.currentStock.setAmount(((Realtime)realtimeList.get(i)).getTradeTime() + "");
            this.activity.quoteView.set53AutoData((Realtime)realtimeList.get(i));
            if (this.activity.fastBuySellKeyboard != null) {
              this.activity.fastBuySellKeyboard.updateData((Realtime)realtimeList.get(i), this.activity.currentStock, this.activity.dataHelper);
            }
            // The kline view is fed only while currentPosition, set by the page listener, equals 3
            // for futures or 2 for other stocks.
            if (Tool.isFutures(this.activity.currentStock.getStockTypeCode()))
            {
              if (this.activity.currentPosition == 3) {
                this.activity.klineView.set53AutoData((Realtime)realtimeList.get(i));
              }
            }
            else if (this.activity.currentPosition == 2) {
              this.activity.klineView.set53AutoData((Realtime)realtimeList.get(i));
            }
            this.activity.panKouView.setRealtime53Data(this.activity.currentStock, (Realtime)realtimeList.get(i));
            // The warning window, if open, gets the latest price and change percent from
            // currentStock after it was updated above.
            if (this.activity.futureWarningWindow != null) {
              this.activity.futureWarningWindow.updateLatestPrice(this.activity.currentStock.getNewPrice(), this.activity.currentStock.getAnyPersent());
            }
            if ((Tool.isSpecialCodeType(this.activity.currentStock.getCodeType())) || (Tool.isDomesticOption(this.activity.currentStock.getmCodeInfoNew().getStockTypeCode()))) {
              this.activity.titleTv.setText(Tool.formatStockName(this.activity.currentStock.getCode()));
            } else {
              this.activity.titleTv.setText(Tool.formatStockName(this.activity.currentStock.getStockName()) + "(" + this.activity.currentStock.getCode() + ")");
            }
          }
          else if ((this.activity.subStock != null) && (this.activity.subStock.getCode().equals(((Realtime)realtimeList.get(i)).getStockCode())))
          {
            // For the underlying only the price changes; name and code info stay as set by the
            // last 3001.
            this.activity.subStock.setNewPrice(((Realtime)realtimeList.get(i)).getNewPrice());
            this.activity.panKouView.setBDSTOCK(this.activity.subStock);
          }
          i++;
        }
        break;
      case 6001: 
        StockTrend53.Data trendData = (StockTrend53.Data)((DataCenterMessage)message.obj).getSecondary(new StockTrend53.Data());
        // Trend points pass through fillTrendData before reaching the quote view with the current
        // stock.
        this.activity.quoteView.setTrend53Data(this.activity.currentStock, this.activity.fillTrendData(trendData));
        break;
      case 6002: 
        if ((message == null) || (message.obj == null)) {
          return;
        }
        ArrayList detailList = ((DataCenterMessage)message.obj).getSecondary(new ArrayList());
        // With a snapshot from 3001, the kline view gets stock, snapshot and details together;
        // before that it only gets the detail items.
        if ((this.activity.realtime != null) && (this.activity.realtime.getStock() != null)) {
          this.activity.klineView.setKlineData(this.activity.currentStock, this.activity.realtime, detailList);
        } else {
          this.activity.klineView.setKlineItems(detailList);
        }
        break;
      }
    }
    // Reached after every break and for a null message; the early returns in 2008 and 6002 skip
    // it.
    super.handleMessage(message);
  }
}
