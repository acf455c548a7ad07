/*
 * Turns a K-line response into a list of StockKline.Item bars, one per record in sequence field
 * 20050. Each bar is filled by fillKlineItem for the requested stock, and the list is posted to
 * the handler with what 6002 and the caller's tag.
 */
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
	public void onResponse(IH5Session.MessageErrors errors, HsCommMessage message) {
		HsCommRecord body = message.getBody();
		// If field 20050 is absent nothing is posted, while an empty sequence still posts an empty
		// list.
		if (body.getItem(20050) != HsNoneItem.INSTANCE) {
			ArrayList list = new ArrayList();
			HsCommSequenceItem sequence = (HsCommSequenceItem) body.getItem(20050);
			int count = sequence.getRecordCount();
			for (int j = 0; j < count; j++) {
				HsCommRecord record = sequence.getRecord(j);
				StockKline.Item bar = new StockKline.Item();
				this.dataCenter.fillKlineItem(record, bar, this.stock);
				list.add(bar);
			}
			this.dataCenter.notifyHandler(list, this.handler, 6002, this.tag);
		}
	}
}
