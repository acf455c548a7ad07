/*
 * Parses one day of a multi-day trend: the date, the point count, then that many fixed-size
 * points, each tagged with the day's date.
 */
package com.wellebex.armo.quote.trend;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 多日分时中的一日: 日期(4) + 点数(2) + 保留(2) + 各分钟数据
 */
public class OneTrendDataInt64 {
	private int date;
	private List<StockCompHistoryInt64Data> points;

	public OneTrendDataInt64(byte[] data, int pos) {
		date = ByteArrayUtil.readIntLE(data, pos);
		short count = ByteArrayUtil.readShortLE(data, pos + 4);
		// Skips the date, the count and 2 reserved bytes to reach the first point.
		pos += 8;
		points = new ArrayList<StockCompHistoryInt64Data>();
		for (int i = 0; i < count; i++) {
			points.add(new StockCompHistoryInt64Data(data, pos, date));
			pos += StockCompHistoryInt64Data.SIZE;
		}
	}

	public int getByteSize() {
		// Equals the bytes the constructor read, 8 + count * SIZE; for 240 points that is 8 + 240
		// * SIZE.
		return 8 + points.size() * StockCompHistoryInt64Data.SIZE;
	}

	/** 按日期排序 */
	public int getSortKey() {
		return date;
	}

	public int getDate() {
		return date;
	}

	public List<StockCompHistoryInt64Data> getPoints() {
		return points;
	}
}
