/*
 * Parses a single-stock realtime response. The first record of field 20030 is filled into a new
 * Realtime through fillRealtime for the given stock. The stock's previous close is then copied
 * from it, and the Realtime is posted with what 3001 and no tag.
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

class H5DataCenter$5 implements INetworkResponse {
	final H5DataCenter dataCenter;
	final Stock stock;
	final Handler handler;

	H5DataCenter$5(H5DataCenter center, Stock stock, Handler handler) {
		this.dataCenter = center;
		this.stock = stock;
		this.handler = handler;
	}

	@Override
	public void onResponse(IH5Session.MessageErrors errors, HsCommMessage message) {
		HsFieldItem item = message.getBody().getItem(20030);
		// Without field 20030 nothing is posted, and records after index 0 are never read.
		if (item != HsNoneItem.INSTANCE) {
			HsCommRecord body = ((HsCommSequenceItem) item).getRecord(0);
			Realtime realtime = new Realtime();
			this.dataCenter.fillRealtime(body, realtime, this.stock);

			this.stock.setPrevClosePrice((float) realtime.getPrevClosePrice());
			this.dataCenter.notifyHandler(realtime, this.handler, 3001, null);
		}
	}
}
