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
import com.wellebex.winner.model.StockTrend53;

import java.util.ArrayList;

/**
 * Builds trend data for one stock and posts it to the handler with code 6001 and the caller's tag.
 */
class H5DataCenter$3 implements INetworkResponse {
	final H5DataCenter dataCenter;
	final Stock stock;
	final Handler handler;
	final Object tag;

	H5DataCenter$3(H5DataCenter center, Stock stock, Handler handler, Object tag) {
		this.dataCenter = center;
		this.stock = stock;
		this.handler = handler;
		this.tag = tag;
	}

	@Override
	public void onResponse(IH5Session.MessageErrors paramMessageErrors, HsCommMessage paramHsCommMessage) {
		HsCommRecord localHsCommRecord = paramHsCommMessage.getBody();
		// Raw integer prices are divided by this unit, e.g. raw 1234 with unit 100 gives 12.34.
		double priceUnit = this.dataCenter.getPriceUnit(this.stock.getmCodeInfoNew().getStockTypeCode());
		HsFieldItem localHsFieldItem = localHsCommRecord.getItem(20043);
		// If the sequence field is absent, nothing is posted.
		if (localHsFieldItem != HsNoneItem.INSTANCE) {
			HsCommSequenceItem localHsCommSequenceItem = (HsCommSequenceItem) localHsFieldItem;
			StockTrend53.Data localData = new StockTrend53.Data();
			// Set before the loop because points with raw price 0 use the previous close as their
			// average price.
			this.stock.setPrevClosePrice(localHsCommRecord.getLong(140) / priceUnit);
			localData.setCount(localHsCommRecord.getInt(20041));
			ArrayList<StockTrend53.Item> localArrayList = new ArrayList<>();
			int count = localHsCommSequenceItem.getRecordCount();
			long lastVolume = 0L;
			long totalVolume = 0L;
			double amount = 0.0D;

			int index = 0;
			while (index < count) {
				StockTrend53.Item localItem = new StockTrend53.Item();

				HsCommRecord localItemRecord = localHsCommSequenceItem.getRecord(index);
				if (localItemRecord != null) {
					localItem.setPrice(localItemRecord.getLong(44) / priceUnit);
					localItem.setHoldings(localItemRecord.getLong(50) / priceUnit);
					long volume = localItemRecord.getLong(387);

					// field 387 is cumulative, so each point's volume is the difference to the previous one
					long deltaVolume = index != 0 ? volume - lastVolume : volume;

					// A point with raw price 0 takes the previous close as its average and adds
					// nothing to totalVolume.
					if (localItemRecord.getLong(44) == 0L) {
						localItem.setAvgPrice(this.stock.getPrevClosePrice());
					} else {
						totalVolume += deltaVolume;
						amount += localItemRecord.getLong(44) / priceUnit * deltaVolume;
					}

					// Also keeps the division from running with totalVolume at 0.
					if ((totalVolume == 0L) || (localItemRecord.getLong(44) == 0L))
						localItem.setAvgPrice(this.stock.getPrevClosePrice());
					else {
						localItem.setAvgPrice(amount / totalVolume);
					}

					// Updated for zero-price points too, so the next delta is measured from this
					// point.
					lastVolume = volume;
					localItem.setVolume(deltaVolume);
					localItem.setAmount(localItemRecord.getLong(8504));
					localItem.setTime(localItemRecord.getLong(10014));
					localItem.setPosition(localItemRecord.getLong(95));
				} else {
					localItem.setPrice(0.0D);
					localItem.setAvgPrice(0.0D);
					localItem.setHoldings(0.0D);
					localItem.setVolume(0L);
					localItem.setAmount(0.0D);
				}
				localArrayList.add(localItem);

				index++;
			}

			localData.setItems(localArrayList);

			this.dataCenter.notifyHandler(localData, this.handler, 6001, this.tag);
		}
	}
}
