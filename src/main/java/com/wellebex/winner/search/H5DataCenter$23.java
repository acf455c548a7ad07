/*
 * Handles a reply by turning each record of the field-20070 sequence into a Realtime, filled by
 * the center's fillRealtime. It uses a Stock that carries the name, a CodeInfo built from the code
 * and the numeric market type, and the raw type code. The list is posted to the handler as what
 * 5001 with the stored tag, and realtimeCache is not touched. Records are processed in order, so
 * list index i matches record i.
 */
package com.wellebex.winner.search;

import android.os.Handler;

import com.wellebex.armo.quote.CodeInfo;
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

class H5DataCenter$23 implements INetworkResponse {
    final H5DataCenter center;
    final Handler handler;
    final Object tag;

    H5DataCenter$23(H5DataCenter center, Handler handler, Object tag) {
        this.center = center;
        this.handler = handler;
        this.tag = tag;
    }

    @Override
    public final void onResponse(IH5Session.MessageErrors errors, HsCommMessage message) {
        HsFieldItem item = message.getBody().getItem(20070);
        if(HsNoneItem.INSTANCE != item) {
            HsCommSequenceItem sequence = ((HsCommSequenceItem)message.getBody().getItem(20070));
            ArrayList list = new ArrayList();
            int count = sequence.getRecordCount();
            int i;
            for(i = 0; i < count; ++i) {
                Realtime realtime = new Realtime();
                HsCommRecord record = sequence.getRecord(i);
                Stock stock = new Stock();
                String name;
                if(!Tool.isEmpty(record.getString(55))) {
                    name = record.getString(55);
                }
                else {
                    name = record.getString(55);
                }

                stock.setStockName(name);
                String code = record.getString(48);
                // Field 167 is the type code (e.g. XSGE); getCodeTypeValue gives its market number.
                short codeType = ((short)Long.parseLong(Tool.getCodeTypeValue(record.getString(167))));
                stock.setCodeInfo(new CodeInfo(code, codeType));
                stock.setCodeAndType(code, record.getString(167)); // the rows' readers want the type code too
                // The Stock is fully set, code info and type code included, before it is handed to
                // fillRealtime.
                this.center.fillRealtime(record, realtime, stock);
                // Added after fillRealtime fills it in. An absent field posts nothing at all.
                list.add(realtime);
            }

            this.center.notifyHandler(list, this.handler, 5001, this.tag);
        }
    }
}
