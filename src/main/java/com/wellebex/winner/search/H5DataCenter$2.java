/*
 * Handles a reply by building a Stock from each record of the field-20030 sequence, with field 55
 * as the name and fields 48 and 167 as code and type. The list goes to the handler as what 3002
 * with the stored tag. No Realtime is filled and realtimeCache is left alone. When the field is
 * absent it posts null with a null tag, so the handler still gets one message.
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
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

class H5DataCenter$2 implements INetworkResponse {
    final H5DataCenter center;
    final Handler handler;
    final Object tag;

    H5DataCenter$2(H5DataCenter center, Handler handler, Object tag) {
        this.center = center;
        this.handler = handler;
        this.tag = tag;
    }

    @Override
    public final void onResponse(IH5Session.MessageErrors errors, HsCommMessage message) {
        HsFieldItem item = message.getBody().getItem(20030);
        if(item != HsNoneItem.INSTANCE) {
            // An empty sequence yields an empty list, which is posted rather than null.
            HsCommSequenceItem sequence = (HsCommSequenceItem) item;
            int count = sequence.getRecordCount();
            ArrayList list = new ArrayList();
            int i = 0;
            while(true) {
                if(i >= count) {
                    break;
                }
                Stock stock = new Stock();
                HsCommRecord record = sequence.getRecord(i);
                String name;
                if(!Tool.isEmpty(record.getString(55))) {
                    name = record.getString(55);
                }
                else {
                    name = record.getString(55);
                }

                stock.setStockName(name);
                stock.setCodeAndType(record.getString(48), record.getString(167));
                // Records keep their order: list index i matches record i of the sequence.
                list.add(stock);
                ++i;
            }

            this.center.notifyHandler(list, this.handler, 3002, this.tag);
            return;
        }

        this.center.notifyHandler(null, this.handler, 3002, null);
    }
}
