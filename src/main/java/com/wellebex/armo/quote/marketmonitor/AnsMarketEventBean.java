/*
 * Parses the intraday event answer into variable-length MarketEventBean entries, read one after
 * another.
 */
package com.wellebex.armo.quote.marketmonitor;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.quote.DataHead;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * 盘中播报应答: 数据头(16) + 个数(2) + 保留(2) + 各条播报(MarketEventBean)
 */
public class AnsMarketEventBean extends AnswerData {
	private short count;
	private List<MarketEventBean> eventList;

	public AnsMarketEventBean(byte[] data) throws Exception {
		// The head and raw bytes are assigned here directly from the buffer.
		head = new DataHead(data, 0);
		rawBytes = data;
		count = ByteArrayUtil.readShortLE(data, 16);
		int pos = 20;
		eventList = new ArrayList<MarketEventBean>(count);
		for (int i = 0; i < count; i++) {
			MarketEventBean bean = new MarketEventBean(data, pos);
			// Entries vary in size, so each position comes from the previous entry's serialized
			// length, not from a fixed stride. A wrong length shifts every later entry.
			pos += bean.getSerializedLength();
			eventList.add(bean);
		}
	}

	public short getCount() {
		return count;
	}

	public List<MarketEventBean> getEventList() {
		return eventList;
	}
}
