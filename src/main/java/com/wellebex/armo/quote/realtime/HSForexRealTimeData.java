/*
 * Reads a 28-byte foreign exchange record of seven little-endian ints: open, high, low, latest,
 * previous close, total volume and spread. Fields outside this layout keep their defaults.
 */
package com.wellebex.armo.quote.realtime;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * 外汇行情数据
 * 
 */
public class HSForexRealTimeData extends AbstractRealTimeData {
	public static final int FOREX_SIZE = 28;
	
	/**
	 * 价差
	 */
	private int spread;
	
	@Override
	public int getRecordSize() {
		return FOREX_SIZE;
	}

	public HSForexRealTimeData(byte[] bytes) {
		this(bytes, 0);
	}
	
	public HSForexRealTimeData(byte[] bytes, int pos) {
		openPrice = ByteArrayUtil.readIntLE(bytes, pos);
		pos += 4;
		highPrice = ByteArrayUtil.readIntLE(bytes, pos);
		pos += 4;
		lowPrice = ByteArrayUtil.readIntLE(bytes, pos);
		pos += 4;
		latestPrice = ByteArrayUtil.readIntLE(bytes, pos);
		pos += 4;
		preClose = ByteArrayUtil.readIntLE(bytes, pos);
		pos += 4;
		totalVolume = ByteArrayUtil.readIntLE(bytes, pos);
		pos += 4;
		// The spread sits at offset 24, the last four of the 28 bytes, so pos needs no further
		// advance.
		spread = ByteArrayUtil.readIntLE(bytes, pos);
	}

	/**
	 * @return the spread
	 */
	public int getSpread() {
		return spread;
	}
}
