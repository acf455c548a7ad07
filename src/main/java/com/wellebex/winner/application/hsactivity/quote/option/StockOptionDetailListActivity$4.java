package com.wellebex.winner.application.hsactivity.quote.option;

import android.os.Message;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.OptionInfo;
import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsSortPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.hsactivity.trade.base.model.TReportItem;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

class StockOptionDetailListActivity$4 extends HsHandler
{
  final StockOptionDetailListActivity activity;

  StockOptionDetailListActivity$4(StockOptionDetailListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void hsHandleMessage(Message msg)
  {
    INetworkEvent event = (INetworkEvent)msg.obj;
    Object localObject;
    ArrayList localArrayList;
    int i;
    DecimalFormat priceFormat;
    OptionInfo optionInfo;
    CodeInfo codeInfo;
    SimpleSecuType secuType;
    int j;
    // Replies with function id 5016 rebuild the T-report. Replies with id 5017, the id
    // requestExpireDates sends, carry expiry dates.
    if (event.getFunctionId() == 5016)
    {
      localObject = new QuoteMacsSortPacket(event.getMessageBody());
      // Clearing first makes each reply replace the table rather than append to it.
      this.activity.tReportModel.getItems().clear();
      for (i = 0; i < ((QuoteMacsSortPacket)localObject).getCount(); i++)
      {
        ((QuoteMacsSortPacket)localObject).setPosition(i);
        priceFormat = QuoteSimpleInitPacket.getPriceFormat(((QuoteMacsSortPacket)localObject).getCodeInfo());
        optionInfo = (OptionInfo)((QuoteMacsSortPacket)localObject).getField((byte)117);
        codeInfo = ((QuoteMacsSortPacket)localObject).getCodeInfo();
        secuType = QuoteSimpleInitPacket.getInstance().getSecuType(codeInfo.getCodeType());
        // The security type's price unit is used when known; otherwise the option info's unit is
        // used.
        if (secuType != null)
          StockOptionDetailListActivity.priceDivisor = secuType.priceUnit;
        else
          StockOptionDetailListActivity.priceDivisor = optionInfo.getSettlePrice();
        // Fields 52, 62, 2 and 77 and the expire date are divided by priceDivisor before
        // formatting. For example, "2500" with a divisor of 1000 gives 2.5. Fields 53 and 63 pass
        // through as strings. A non-numeric field makes Float.valueOf throw, which stops the loop.
        this.activity.tReportModel.updateItem(priceFormat
          .format(Float.valueOf(optionInfo.getExpireDate()).floatValue() / StockOptionDetailListActivity.priceDivisor),
          optionInfo.getStatus()+ "", priceFormat
          .format(Float.valueOf(((QuoteMacsSortPacket)localObject)
          .getStringField((byte)52)).floatValue() / StockOptionDetailListActivity.priceDivisor), ((QuoteMacsSortPacket)localObject)
          .getStringField((byte)53), priceFormat
          .format(Float.valueOf(((QuoteMacsSortPacket)localObject)
          .getStringField((byte)62)).floatValue() / StockOptionDetailListActivity.priceDivisor), ((QuoteMacsSortPacket)localObject)
          .getStringField((byte)63), ((QuoteMacsSortPacket)localObject).getCodeInfo(), ((QuoteMacsSortPacket)localObject).getStringField((byte)1), priceFormat
          .format(Float.valueOf(((QuoteMacsSortPacket)localObject)
          .getStringField(((byte)2))).floatValue() / StockOptionDetailListActivity.priceDivisor), priceFormat.format(Float.valueOf(((QuoteMacsSortPacket)localObject).getStringField((byte)77)).floatValue() / StockOptionDetailListActivity.priceDivisor));
      }
      // Bubble sort ascending by the item key read as a float. Swaps happen only on a strict >, so
      // equal keys keep their reply order. Keys 3.0, 2.5, 2.8 become 2.5, 2.8, 3.0.
      for (j = this.activity.tReportModel.getItems().size() ; j > 0; j--) {
        for (i = 0; i < j - 1; i++) {
          TReportItem item = this.activity.tReportModel.getItems().get(i);
          TReportItem nextItem = this.activity.tReportModel.getItems().get(i + 1);
          if (Tool.parseFloat(item.getItemKey(), 0f) > Tool
              .parseFloat(nextItem.getItemKey(), 0f)) { // 交换两个数据
            Collections
            .swap(this.activity.tReportModel.getItems(), i, i + 1);
          }
        }
      }
      // Only posts the view update; refreshAfterLoad runs without waiting for it.
      this.activity.runOnUiThread(new StockOptionDetailListActivity$4$1(this));
      this.activity.refreshAfterLoad();
    }
    else if (event.getFunctionId() == 5017)
    {
      localObject = new TablePacket(event.getMessageBody());
      localArrayList = new ArrayList();
      // Zero rows still posts an empty list to the view.
      for (i = 0; i < ((TablePacket)localObject).getRowCount(); i++)
      {
        ((TablePacket)localObject).setRowIndex(i);
        StockOptionDetailListActivity.StockOptionModel model = this.activity.new StockOptionModel();
        model.exeDate = ((TablePacket)localObject).getString("exe_date");
        model.expDate = ((TablePacket)localObject).getString("exp_date");
        model.numDate = ((TablePacket)localObject).getString("num_date");
        localArrayList.add(model);
        ((TablePacket)localObject).getString("exe_date");
        ((TablePacket)localObject).getString("exp_date");
        ((TablePacket)localObject).getString("num_date");
      }
      this.activity.runOnUiThread(new StockOptionDetailListActivity$4$2(this, localArrayList));
    }
  }

  /**
   * Failed requests change nothing on screen.
   */
  @Override
  public void errorResult()
  {
  }
}
