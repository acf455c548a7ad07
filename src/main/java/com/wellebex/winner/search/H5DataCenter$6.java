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

/**
 * Handles a realtime reply for several stocks, caches the list and posts it with code 3001 and the
 * caller's tag.
 */
class H5DataCenter$6 implements INetworkResponse {
	final H5DataCenter dataCenter;
	final Handler handler;
	final Object tag;

	H5DataCenter$6(H5DataCenter center, Handler handler, Object tag) {
		this.dataCenter = center;
		this.handler = handler;
		this.tag = tag;
	}

	@Override
	public void onResponse(IH5Session.MessageErrors paramMessageErrors, HsCommMessage paramHsCommMessage) {
		HsCommRecord localHsCommRecord = paramHsCommMessage.getBody();

		HsFieldItem localHsFieldItem = localHsCommRecord.getItem(20030);

		// The handler always gets a message here: an absent field posts an empty list and leaves
		// realtimeCache unchanged.
		if (localHsFieldItem != HsNoneItem.INSTANCE) {
			HsCommSequenceItem localHsCommSequenceItem = (HsCommSequenceItem) localHsFieldItem;
			int i = localHsCommSequenceItem.getRecordCount();

			ArrayList localArrayList = new ArrayList();

			for (int j = 0; j < i; j++) {
				HsCommRecord localItemRecord = localHsCommSequenceItem.getRecord(j);
				Realtime localRealtime = new Realtime();
				// A fresh Stock is built from fields 55, 48 and 167 before fillRealtime reads it.
				Stock localStock = new Stock();
				localStock.setStockName(!Tool.isEmpty(localItemRecord.getString(55)) ? localItemRecord.getString(55) : localItemRecord.getString(55));

				localStock.setCodeAndType(localItemRecord.getString(48), localItemRecord.getString(167));

				this.dataCenter.fillRealtime(localItemRecord, localRealtime, localStock);

				localArrayList.add(localRealtime);
			}

			// Replaced even when the sequence is empty.
			this.dataCenter.realtimeCache = localArrayList;

			this.dataCenter.notifyHandler(localArrayList, this.handler, 3001, this.tag);
		}else
		{
			ArrayList localArrayList = new ArrayList();
			this.dataCenter.notifyHandler(localArrayList, this.handler, 3001, this.tag);
		}
	}
}
