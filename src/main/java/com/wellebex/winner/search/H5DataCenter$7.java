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

/**
 * Server push handler for realtime lists; posts with code 4001, not the 3001 used for replies.
 */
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
	public void onPush(IH5Session.MessageErrors paramMessageErrors, HsCommMessage paramHsCommMessage, IH5Session paramIH5Session) {
		HsFieldItem localHsFieldItem = paramHsCommMessage.getBody().getItem(20030);

		// If the field is absent, nothing is posted and realtimeCache is kept.
		if (localHsFieldItem != HsNoneItem.INSTANCE) {
			HsCommSequenceItem localHsCommSequenceItem = (HsCommSequenceItem) localHsFieldItem;
			int i = localHsCommSequenceItem.getRecordCount();
			ArrayList localArrayList = new ArrayList();

			for (int j = 0; j < i; j++) {
				HsCommRecord localHsCommRecord = localHsCommSequenceItem.getRecord(j);
				Realtime localRealtime = new Realtime();

				// Added before filling; the list holds the same object, so the later fill is still
				// visible.
				localArrayList.add(localRealtime);
				Stock localStock = new Stock();
				localStock.setStockName(!Tool.isEmpty(localHsCommRecord.getString(55)) ? localHsCommRecord.getString(55)
						: localHsCommRecord.getString(55));

				localStock.setCodeAndType(localHsCommRecord.getString(48), localHsCommRecord.getString(167));

				this.dataCenter.fillRealtime(localHsCommRecord, localRealtime, localStock);
			}

			// Overwrites the cache that the reply and auto-push handlers also write; the last
			// writer wins.
			this.dataCenter.realtimeCache = localArrayList;

			this.dataCenter.notifyHandler(localArrayList, this.handler, 4001, this.tag);
		}
	}
}
