/*
 * Handles a tick-detail reply for the captured stock by turning each record of the field-106
 * sequence into a StockTickItem with price, time, index and volume. It then posts a DealDetails to
 * the handler as what 6005 with no tag. If the field is absent nothing is posted at all, so a
 * caller waiting on 6005 hears nothing for that reply.
 */
package com.wellebex.winner.search;

import android.os.Handler;

import com.wellebex.message.HsCommMessage;
import com.wellebex.message.HsCommRecord;
import com.wellebex.message.fields.HsCommSequenceItem;
import com.wellebex.message.fields.HsFieldItem;
import com.wellebex.message.fields.HsNoneItem;
import com.wellebex.message.interfaces.IH5Session;
import com.wellebex.message.interfaces.INetworkResponse;
import com.wellebex.winner.model.Stock;

import java.util.ArrayList;

class H5DataCenter$20 implements INetworkResponse {
    final H5DataCenter center;
    final Stock stock;
    final Handler handler;

    H5DataCenter$20(H5DataCenter center, Stock stock, Handler handler) {
        this.center = center;
        this.stock = stock;
        this.handler = handler;
    }

    @Override
    public final void onResponse(IH5Session.MessageErrors errors, HsCommMessage message) {
        HsFieldItem item = message.getBody().getItem(106);
        if(HsNoneItem.INSTANCE != item) {
            DealDetails details = new DealDetails();
            HsCommSequenceItem sequence = ((HsCommSequenceItem)message.getBody().getItem(106));
            ArrayList<StockTickItem> list = new ArrayList<StockTickItem>();
            int count = sequence.getRecordCount();
            // The unit is looked up once from the stock's type code. Each raw price (field 44) is
            // divided by it as a double, so a unit of 100 turns 12345 into 123.45.
            double priceUnit = this.center.getPriceUnit(this.stock.getStockTypeCode());
            int i = 0;
            while(true) {
                if(i >= count) {
                    break;
                }
                HsCommRecord record = sequence.getRecord(i);
                StockTickItem tickItem = new StockTickItem();
                tickItem.setPrice(record.getLong(44) / priceUnit);
                tickItem.setTime(record.getInt(387));
                tickItem.setIndex(record.getLong(20014));
                tickItem.setVolume(record.getLong(109));
                list.add(tickItem);
                ++i;
            }

            details.setTickItems(list);
            this.center.notifyHandler(details, this.handler, 6005, null);
        }
    }
}
