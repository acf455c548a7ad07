/*
 * Builds intraday trend data for one stock from a response and posts it to the handler with what
 * 6001 and the caller's tag. Raw long prices are divided by the price unit for the stock's type.
 * The stock's previous close is set first because points without a price use it as their average.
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
import com.wellebex.winner.model.StockTrend53;

import java.util.ArrayList;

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
	public void onResponse(IH5Session.MessageErrors errors, HsCommMessage message) {
		HsCommRecord body = message.getBody();
		double priceUnit = this.dataCenter.getPriceUnit(this.stock.getmCodeInfoNew().getStockTypeCode());
		HsFieldItem item = body.getItem(20043);
		// If the body lacks sequence field 20043, nothing is posted and the handler gets no reply.
		if (item != HsNoneItem.INSTANCE) {
			HsCommSequenceItem sequence = (HsCommSequenceItem) item;
			StockTrend53.Data data = new StockTrend53.Data();
			this.stock.setPrevClosePrice(body.getLong(140) / priceUnit);
			data.setCount(body.getInt(20041));
			ArrayList<StockTrend53.Item> list = new ArrayList<>();
			int count = sequence.getRecordCount();
			// lastVolume holds the previous cumulative volume. totalVolume and amount add up only
			// points with a nonzero price, which gives a volume-weighted average.
			long lastVolume = 0L;
			long totalVolume = 0L;
			double amount = 0.0D;

			int index = 0;
			while (index < count) {
				StockTrend53.Item point = new StockTrend53.Item();

				HsCommRecord record = sequence.getRecord(index);
				if (record != null) {
					point.setPrice(record.getLong(44) / priceUnit);
					point.setHoldings(record.getLong(50) / priceUnit);
					long volume = record.getLong(387);

					// field 387 is cumulative, so each point's volume is the difference to the previous one
					long deltaVolume = index != 0 ? volume - lastVolume : volume;

					if (record.getLong(44) == 0L) {
						point.setAvgPrice(this.stock.getPrevClosePrice());
					} else {
						totalVolume += deltaVolume;
						amount += record.getLong(44) / priceUnit * deltaVolume;
					}

					// Example with a price unit of 100: raw prices 1000 and 1200 with cumulative
					// volumes 100 and 250 give deltas 100 and 150. That makes amount 10 x 100 + 12
					// x 150 = 2800 and total 250, so the second average is 11.2.
					if ((totalVolume == 0L) || (record.getLong(44) == 0L))
						point.setAvgPrice(this.stock.getPrevClosePrice());
					else {
						point.setAvgPrice(amount / totalVolume);
					}

					lastVolume = volume;
					point.setVolume(deltaVolume);
					point.setAmount(record.getLong(8504));
					point.setTime(record.getLong(10014));
					point.setPosition(record.getLong(95));
				} else {
					point.setPrice(0.0D);
					point.setAvgPrice(0.0D);
					point.setHoldings(0.0D);
					point.setVolume(0L);
					point.setAmount(0.0D);
				}
				list.add(point);

				index++;
			}

			data.setItems(list);

			this.dataCenter.notifyHandler(data, this.handler, 6001, this.tag);
		}
	}
}
