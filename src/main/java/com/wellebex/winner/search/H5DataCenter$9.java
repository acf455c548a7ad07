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

/**
 * Push handler that hands realtime lists to an auto-push listener instead of a Handler.
 */
class H5DataCenter$9 implements INetworkServerPush {
	final H5DataCenter dataCenter;
	final AutoPushUtil.onAutoNetWorkListener listener;

	H5DataCenter$9(H5DataCenter center, AutoPushUtil.onAutoNetWorkListener listener) {
		this.dataCenter = center;
		this.listener = listener;
	}

	@Override
	public void onPush(IH5Session.MessageErrors paramMessageErrors, HsCommMessage paramHsCommMessage, IH5Session paramIH5Session) {
		HsFieldItem localHsFieldItem = paramHsCommMessage.getBody().getItem(20030);

		// If the field is absent, the listener is not called and the cache is kept.
		if (localHsFieldItem != HsNoneItem.INSTANCE) {
			HsCommSequenceItem localHsCommSequenceItem = (HsCommSequenceItem) localHsFieldItem;
			int i = localHsCommSequenceItem.getRecordCount();
			ArrayList<Realtime> localArrayList = new ArrayList<>();

			for (int j = 0; j < i; j++) {
				HsCommRecord localHsCommRecord = localHsCommSequenceItem.getRecord(j);
				Realtime localRealtime = new Realtime();

				// Added before filling; the later fill is still visible through the list.
				localArrayList.add(localRealtime);
				Stock localStock = new Stock();
				localStock.setStockName(!Tool.isEmpty(localHsCommRecord.getString(55)) ? localHsCommRecord.getString(55)
						: localHsCommRecord.getString(55));

				localStock.setCodeAndType(localHsCommRecord.getString(48), localHsCommRecord.getString(167));

				this.dataCenter.fillRealtime(localHsCommRecord, localRealtime, localStock);
			}

			// Set before the listener runs, so the listener gets the same list the cache holds.
			this.dataCenter.realtimeCache = localArrayList;

			// With a null listener the cache is still updated; only delivery is skipped.
			if (this.listener != null)
				this.listener.onDataReceived(localArrayList);
		}
	}
}
