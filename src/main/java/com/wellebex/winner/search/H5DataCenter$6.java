/*
 * Answers a realtime list request. Each record in field 20030 becomes a Stock built from its name,
 * code and type fields, plus a Realtime filled by fillRealtime. The list replaces the center's
 * realtimeCache and is posted with what 3001 and the caller's tag.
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
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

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
	public void onResponse(IH5Session.MessageErrors errors, HsCommMessage message) {
		HsCommRecord body = message.getBody();

		HsFieldItem item = body.getItem(20030);

		if (item != HsNoneItem.INSTANCE) {
			HsCommSequenceItem sequence = (HsCommSequenceItem) item;
			int count = sequence.getRecordCount();

			ArrayList list = new ArrayList();

			for (int j = 0; j < count; j++) {
				HsCommRecord record = sequence.getRecord(j);
				Realtime realtime = new Realtime();
				Stock stock = new Stock();
				// Fields 55, 48 and 167 supply the name, code and type. The Stock is local and
				// only feeds fillRealtime, so it is not kept in the list.
				stock.setStockName(!Tool.isEmpty(record.getString(55)) ? record.getString(55) : record.getString(55));

				stock.setCodeAndType(record.getString(48), record.getString(167));

				this.dataCenter.fillRealtime(record, realtime, stock);

				list.add(realtime);
			}

			this.dataCenter.realtimeCache = list;

			this.dataCenter.notifyHandler(list, this.handler, 3001, this.tag);
		}else
		{
			// When field 20030 is missing the handler still gets an empty list, but realtimeCache
			// keeps its previous contents.
			ArrayList list = new ArrayList();
			this.dataCenter.notifyHandler(list, this.handler, 3001, this.tag);
		}
	}
}
