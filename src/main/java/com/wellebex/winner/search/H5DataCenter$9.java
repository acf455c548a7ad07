/*
 * Handles realtime pushes for the auto-push path. Records in field 20030 become Realtime objects,
 * each through a temporary Stock and fillRealtime. The list is stored as the center's
 * realtimeCache and handed to the listener rather than to a handler.
 */
package com.wellebex.winner.search;

import com.wellebex.message.HsCommMessage;
import com.wellebex.message.HsCommRecord;
import com.wellebex.message.fields.HsCommSequenceItem;
import com.wellebex.message.fields.HsFieldItem;
import com.wellebex.message.fields.HsNoneItem;
import com.wellebex.message.interfaces.IH5Session;
import com.wellebex.message.interfaces.INetworkServerPush;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

class H5DataCenter$9 implements INetworkServerPush {
	final H5DataCenter dataCenter;
	final AutoPushUtil.onAutoNetWorkListener listener;

	H5DataCenter$9(H5DataCenter center, AutoPushUtil.onAutoNetWorkListener listener) {
		this.dataCenter = center;
		this.listener = listener;
	}

	@Override
	public void onPush(IH5Session.MessageErrors errors, HsCommMessage message, IH5Session session) {
		HsFieldItem item = message.getBody().getItem(20030);

		// A push without field 20030 changes nothing and does not call the listener.
		if (item != HsNoneItem.INSTANCE) {
			HsCommSequenceItem sequence = (HsCommSequenceItem) item;
			int count = sequence.getRecordCount();
			ArrayList<Realtime> list = new ArrayList<>();

			for (int j = 0; j < count; j++) {
				HsCommRecord record = sequence.getRecord(j);
				Realtime realtime = new Realtime();

				// Added before filling, and the list keeps the reference, so fillRealtime's writes
				// show up in it.
				list.add(realtime);
				Stock stock = new Stock();
				stock.setStockName(!Tool.isEmpty(record.getString(55)) ? record.getString(55)
						: record.getString(55));

				stock.setCodeAndType(record.getString(48), record.getString(167));

				this.dataCenter.fillRealtime(record, realtime, stock);
			}

			this.dataCenter.realtimeCache = list;

			// The cache is replaced before this null check, so it is updated even when no listener
			// was given.
			if (this.listener != null)
				this.listener.onDataReceived(list);
		}
	}
}
