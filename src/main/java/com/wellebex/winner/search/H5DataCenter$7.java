/*
 * Handles server pushes of realtime data. Each record in field 20030 is filled into a Realtime
 * through a temporary Stock. The list replaces the center's realtimeCache and is posted with what
 * 4001 and the stored tag.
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

class H5DataCenter$7 implements INetworkServerPush {
	final H5DataCenter dataCenter;
	final Handler handler;
	final Object tag;

	H5DataCenter$7(H5DataCenter center, Handler handler, Object tag) {
		this.dataCenter = center;
		this.handler = handler;
		this.tag = tag;
	}

	@Override
	public void onPush(IH5Session.MessageErrors errors, HsCommMessage message, IH5Session session) {
		HsFieldItem item = message.getBody().getItem(20030);

		// A push without field 20030 is dropped, with no notification, and the cache is left as it
		// was.
		if (item != HsNoneItem.INSTANCE) {
			HsCommSequenceItem sequence = (HsCommSequenceItem) item;
			int count = sequence.getRecordCount();
			ArrayList list = new ArrayList();

			for (int j = 0; j < count; j++) {
				HsCommRecord record = sequence.getRecord(j);
				Realtime realtime = new Realtime();

				// The Realtime is added before it is filled. The list holds the same object, so it
				// still sees what fillRealtime writes.
				list.add(realtime);
				Stock stock = new Stock();
				stock.setStockName(!Tool.isEmpty(record.getString(55)) ? record.getString(55)
						: record.getString(55));

				stock.setCodeAndType(record.getString(48), record.getString(167));

				this.dataCenter.fillRealtime(record, realtime, stock);
			}

			this.dataCenter.realtimeCache = list;

			this.dataCenter.notifyHandler(list, this.handler, 4001, this.tag);
		}
	}
}
