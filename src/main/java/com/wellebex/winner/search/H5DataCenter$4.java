package com.wellebex.winner.search;

import android.os.Handler;

import com.wellebex.message.HsCommMessage;
import com.wellebex.message.HsCommRecord;
import com.wellebex.message.fields.HsCommSequenceItem;
import com.wellebex.message.fields.HsNoneItem;
import com.wellebex.message.interfaces.IH5Session;
import com.wellebex.message.interfaces.INetworkResponse;
import com.wellebex.winner.model.Stock;

import java.util.ArrayList;

/**
 * Turns the response sequence into kline items and posts the list with code 6002 and the caller's
 * tag.
 */
class H5DataCenter$4 implements INetworkResponse {
	final H5DataCenter dataCenter;
	final Stock stock;
	final Handler handler;
	final Object tag;

	H5DataCenter$4(H5DataCenter center, Stock stock, Handler handler, Object tag) {
		this.dataCenter = center;
		this.stock = stock;
		this.handler = handler;
		this.tag = tag;
	}

	@Override
	public void onResponse(IH5Session.MessageErrors paramMessageErrors, HsCommMessage paramHsCommMessage) {
		HsCommRecord localHsCommRecord = paramHsCommMessage.getBody();
		// If the sequence field is absent, the handler receives nothing.
		if (localHsCommRecord.getItem(20050) != HsNoneItem.INSTANCE) {
			ArrayList localArrayList = new ArrayList();
			HsCommSequenceItem localHsCommSequenceItem = (HsCommSequenceItem) localHsCommRecord.getItem(20050);
			int i = localHsCommSequenceItem.getRecordCount();
			for (int j = 0; j < i; j++) {
				// Records go to fillKlineItem without a null check; items keep the sequence order.
				HsCommRecord localItemRecord = localHsCommSequenceItem.getRecord(j);
				StockKline.Item localItem = new StockKline.Item();
				this.dataCenter.fillKlineItem(localItemRecord, localItem, this.stock);
				localArrayList.add(localItem);
			}
			this.dataCenter.notifyHandler(localArrayList, this.handler, 6002, this.tag);
		}
	}
}
