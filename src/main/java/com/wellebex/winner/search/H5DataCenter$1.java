/*
 * Handles the reply to a request by turning each record of the field-20030 sequence into a
 * Realtime that carries only a request id and a code (field 48, with an empty type). It then posts
 * the list to the caller's handler as what 2008 with the caller's tag. When the field is absent it
 * posts null with a null tag instead, so the handler gets one message either way unless parsing
 * throws.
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

import java.util.ArrayList;

class H5DataCenter$1 implements INetworkResponse {
    final H5DataCenter center;
    final Handler handler;
    final Object tag;

    H5DataCenter$1(H5DataCenter center, Handler handler, Object tag) {
        this.center = center;
        this.handler = handler;
        this.tag = tag;
    }

    @Override
    public final void onResponse(IH5Session.MessageErrors errors, HsCommMessage message) {
        HsFieldItem item = message.getBody().getItem(20030);
        if(item != HsNoneItem.INSTANCE) {
            HsCommSequenceItem sequence = (HsCommSequenceItem) item;
            int count = sequence.getRecordCount();
            ArrayList list = new ArrayList();
            int i = 0;
            while(true) {
                if(i >= count) {
                    break;
                }
                HsCommRecord record = sequence.getRecord(i);
                Realtime realtime = new Realtime();
                String code = record.getString(48);
                // Field 20110 must be a decimal long. Long.parseLong throws NumberFormatException
                // on null or other text, which ends the loop with nothing posted.
                realtime.setRequestId(Long.parseLong(record.getString(20110)));
                realtime.setCodeAndType(code, "");
                list.add(realtime);
                ++i;
            }

            this.center.notifyHandler(list, this.handler, 2008, this.tag);
            return;
        }

        this.center.notifyHandler(null, this.handler, 2008, null);
    }
}
