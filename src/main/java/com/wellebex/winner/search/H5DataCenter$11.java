/*
 * Handles a server push by converting every record of the field-20030 sequence into a Realtime.
 * The center's fillRealtime fills each one from the record and from a Stock built from its name
 * (field 55), code (field 48) and type (field 167). The finished list becomes the center's
 * realtimeCache and is posted to the handler as what 4001 with the stored tag. A push without that
 * field changes nothing: the cache keeps its previous list and no message is sent.
 */
package com.wellebex.winner.search;

import android.os.Handler;

import com.wellebex.message.HsCommMessage;
import com.wellebex.message.HsCommRecord;
import com.wellebex.message.fields.HsCommSequenceItem;
import com.wellebex.message.fields.HsFieldItem;
import com.wellebex.message.fields.HsNoneItem;
import com.wellebex.message.interfaces.IH5Session;
import com.wellebex.message.interfaces.INetworkServerPush;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

class H5DataCenter$11 implements INetworkServerPush {
    final H5DataCenter center;
    final Handler handler;
    final Object tag;

    H5DataCenter$11(H5DataCenter center, Handler handler, Object tag) {
        this.center = center;
        this.handler = handler;
        this.tag = tag;
    }

    @Override
    public final void onPush(IH5Session.MessageErrors errors, HsCommMessage message, IH5Session session) {
        HsFieldItem item = message.getBody().getItem(20030);
        if(item != HsNoneItem.INSTANCE) {
            // The cast assumes the field is a sequence; any other item type throws
            // ClassCastException before anything is cached or posted.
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
                // The entry is added before fillRealtime fills it in, which is fine because the
                // list holds the same object.
                list.add(realtime);
                String name;
                if(!Tool.isEmpty(record.getString(55))) {
                    name = record.getString(55);
                }
                else {
                    name = record.getString(55);
                }

                Stock stock = new Stock();
                stock.setStockName(name);
                stock.setCodeAndType(record.getString(48), record.getString(167));
                this.center.fillRealtime(record, realtime, stock);
                ++i;
            }

            // The same list object is both cached and posted, so the cache and the handler share
            // its entries.
            this.center.realtimeCache = list;
            this.center.notifyHandler(list, this.handler, 4001, this.tag);
        }
    }
}
