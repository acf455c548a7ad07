/*
 * Wraps a historical intraday payload: a StockHistoryTrendHead at the given offset, followed by a
 * list of fixed-size StockCompHistoryData records. Header and record sizes both follow the
 * configured type, so that setting must not change during parsing.
 */
package com.wellebex.armo.quote.trend;

import com.wellebex.armo.quote.CodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史分时数据原始数据的封装
 */
public class HisTrendData {
	
	private StockHistoryTrendHead		head;

	private List<StockCompHistoryData>	items;

	public HisTrendData(byte[] data, int offset, CodeInfo codeInfo) throws Exception {
		head = new StockHistoryTrendHead(data, offset, codeInfo);
		offset += head.getHeadSize();

		int len = data.length;
		items = new ArrayList<StockCompHistoryData>(5);

		// Stops at the buffer end rather than at the header count, and drops any trailing bytes.
		// For example, with type 0x40 and 318 bytes after the head, it reads eight 36-byte items
		// (288 bytes) and ignores the other 30.
		while (len - offset >= StockCompHistoryData.getItemSize()) {
			items.add(new StockCompHistoryData(data, offset));
			offset += StockCompHistoryData.getItemSize();
		}
	}

	public StockHistoryTrendHead getHead() {
		return head;
	}

	public void setHead(StockHistoryTrendHead head) {
		this.head = head;
	}

	public List<StockCompHistoryData> getItems() {
		return items;
	}

	public void setItems(List<StockCompHistoryData> items) {
		this.items = items;
	}

}
