/*
 * Holds one minute of a multi-day intraday series, decoded from a fixed 56-byte little-endian
 * record. The byte constructor reads every field at a fixed offset from the given start. The
 * trading date is not in the record, so the caller passes it in. Prices stay as raw floats and are
 * not divided by any price unit.
 */
package com.wellebex.armo.quote.trend;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;

/**
 * 多日分时的一分钟数据, 定长 56 字节小端: 序号(4) 价格(4 float) 均价(4 float) 买量(4) 卖量(4)
 * 原始成交额(4 float) 总成交量(8) 总成交额(8) 本分钟成交量(8) 本分钟成交额(8); 价格未除以价格单位
 */
public class StockCompHistoryInt64Data {
	/**
	 * Six 4-byte fields fill offsets 0 to 23 and four 8-byte fields fill 24 to 55, so 4*6 + 8*4 =
	 * 56.
	 */
	public static final int SIZE = 56;

	private int sequence;
	private int date;
	private float price;
	private float avgPrice;
	private long buyCount;
	private long sellCount;
	private float rawAmount;
	private long totalVolume;
	private long totalAmount;
	private long volume;
	private long turnover;

	public StockCompHistoryInt64Data() {
	}

	/**
	 * Needs data.length >= offset + 56, because the last read is the 8-byte turnover at offset +
	 * 48; the date argument is stored as given.
	 */
	public StockCompHistoryInt64Data(byte[] data, int offset, int date) {
		this.date = date;
		sequence = ByteArrayTool.readIntLE(data, offset);
		price = ByteArrayTool.readFloatLE(data, offset + 4);
		avgPrice = ByteArrayTool.readFloatLE(data, offset + 8);
		// The two 4-byte buy and sell counts are kept in long fields, not int.
		buyCount = ByteArrayTool.readUIntLE(data, offset + 12);
		sellCount = ByteArrayTool.readUIntLE(data, offset + 16);
		rawAmount = ByteArrayTool.readFloatLE(data, offset + 20);
		// From here each field is 8 bytes wide, so offsets step by 8: 24, 32, 40, 48.
		totalVolume = ByteArrayTool.readLongLE(data, offset + 24);
		totalAmount = ByteArrayTool.readLongLE(data, offset + 32);
		volume = ByteArrayTool.readLongLE(data, offset + 40);
		turnover = ByteArrayTool.readLongLE(data, offset + 48);
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setDate(int date) {
		this.date = date;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setAvgPrice(float avgPrice) {
		this.avgPrice = avgPrice;
	}

	public void setBuyCount(long buyCount) {
		this.buyCount = buyCount;
	}

	public void setSellCount(long sellCount) {
		this.sellCount = sellCount;
	}

	public float getRawAmount() {
		return rawAmount;
	}

	public long getTotalVolume() {
		return totalVolume;
	}

	public void setTotalVolume(long totalVolume) {
		this.totalVolume = totalVolume;
	}

	public long getTotalAmount() {
		return totalAmount;
	}

	/** 本分钟成交量 */
	public long getVolume() {
		return volume;
	}

	/**
	 * Writes the same field that getVolume returns, even though the two names differ.
	 */
	public void setMinuteVolume(long volume) {
		this.volume = volume;
	}

	public long getTurnover() {
		return turnover;
	}
}
