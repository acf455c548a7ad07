/*
 * Handles a tick-detail reply for the captured stock by turning each record of the field-106
 * sequence into a StockTickItem53 with price, time, index, volume and tick count. It then posts a
 * DealDetails53 to the handler as what 6005 with no tag. When the field is absent it still posts a
 * DealDetails53, whose tick list is empty, so the receiver gets a non-null list either way.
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

class H5DataCenter$19 implements INetworkResponse {
    final H5DataCenter center;
    final Handler handler;
    final Stock stock;

    H5DataCenter$19(H5DataCenter center, Handler handler, Stock stock) {
        this.center = center;
        this.handler = handler;
        this.stock = stock;
    }

    @Override
    public final void onResponse(IH5Session.MessageErrors errors, HsCommMessage message) {
        HsFieldItem item = message.getBody().getItem(106);
        if(HsNoneItem.INSTANCE == item) {
            DealDetails53 emptyDetails = new DealDetails53();
            emptyDetails.setTickItems(new ArrayList<StockTickItem53>());
            this.center.notifyHandler(emptyDetails, this.handler, 6005, null);
        }
        else {
            DealDetails53 details = new DealDetails53();
            HsCommSequenceItem sequence = ((HsCommSequenceItem)message.getBody().getItem(106));
            ArrayList<StockTickItem53> list = new ArrayList<StockTickItem53>();
            int count = sequence.getRecordCount();
            // The price unit is looked up once from the stock's type code and reused for every
            // record.
            double priceUnit = this.center.getPriceUnit(this.stock.getStockTypeCode());
            int i = 0;
            while(true) {
                if(i >= count) {
                    break;
                }
                HsCommRecord record = sequence.getRecord(i);
                StockTickItem53 tickItem = new StockTickItem53();
                // The raw long price is divided as a double, so with a unit of 1000 a raw 12345
                // becomes 12.345. A zero unit would give Infinity rather than an exception.
                tickItem.setPrice(record.getLong(44) / priceUnit);
                tickItem.setTime(record.getInt(387));
                tickItem.setIndex(record.getLong(20014));
                tickItem.setVolume(record.getLong(109));
                tickItem.setTickCount(record.getLong(95));
                list.add(tickItem);
                ++i;
            }

            details.setTickItems(list);
            this.center.notifyHandler(details, this.handler, 6005, null);
        }
    }
}
