/*
 * Encodes a market-event query for a date range and page window as a little-endian byte block, and
 * can decode the same layout. Fixed header: beginDate at offset 0, endDate at 4, startPos at 8,
 * count at 12, marketType at 14. From offset 16, each market type follows as a two-byte short.
 */
package com.wellebex.armo.quote.marketmonitor;

import com.wellebex.armo.quote.IQuoteRequest;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;
import java.util.List;

public class ReqDateMarketEvent implements IQuoteRequest {

	/**
	 * 请求数据，包含各种字段
	 */
	private int beginDate; // 起始日期

	private int endDate; // 结束日期

	private int startPos; // 起始位置。从0开始。

	private short count; // 每次请求的数目

	private short marketType;

	private List<Short> marketTypes = new ArrayList<Short>(); // 市场类型列表

	/**
	 * 默认构造函数
	 */
	public ReqDateMarketEvent() {

	}

	/**
	 * The list is stored as given, so a null list makes getLength and toByteArray throw.
	 */
	public ReqDateMarketEvent(int beginDate, int endDate, int startPos,
			short count, short marketType, List<Short> marketTypes) {
		this.beginDate = beginDate;
		this.endDate = endDate;
		this.startPos = startPos;
		this.count = count;
		this.marketType = marketType;
		this.marketTypes = marketTypes;
	}

	public ReqDateMarketEvent(byte[] buf, int pos) {
		int index = pos;
		beginDate = ByteArrayUtil.readIntLE(buf, index);
		index += 4;
		endDate = ByteArrayUtil.readIntLE(buf, index);
		index += 4;
		startPos = ByteArrayUtil.readIntLE(buf, index);
		index += 4;
		count = ByteArrayUtil.readShortLE(buf, index);
		index += 2;
		marketType = ByteArrayUtil.readShortLE(buf, index);
		index += 2;
		// Decoding reads as many market types as count, while encoding writes the whole list. A
		// round trip keeps the list only when count equals its size; a count of zero or less
		// leaves the default empty list.
		if (count > 0) {
			marketTypes = new ArrayList<Short>();
			for (int i = 0; i < count; i++) {
				short value = ByteArrayUtil.readShortLE(buf, index);
				index += 2;
				marketTypes.add(value);
			}
		}
	}

	@Override
	public byte[] toByteArray() {
		byte[] buf = new byte[getLength()];
		System.arraycopy(ByteArrayUtil.intToBytesLE(beginDate), 0, buf, 0, 4);
		System.arraycopy(ByteArrayUtil.intToBytesLE(endDate), 0, buf, 4, 4);
		System.arraycopy(ByteArrayUtil.intToBytesLE(startPos), 0, buf, 8, 4);
		System.arraycopy(ByteArrayUtil.shortToBytesLE(count), 0, buf, 12, 2);
		System.arraycopy(ByteArrayUtil.shortToBytesLE(marketType), 0, buf, 14, 2);
		int index = 16;
		// Entries are written in list order right after the fixed 16-byte header.
		for (int i = 0; i < marketTypes.size(); i++) {
			short value = marketTypes.get(i);

			System.arraycopy(ByteArrayUtil.shortToBytesLE(value), 0, buf, index, 2);
			index += 2;
		}
		return buf;
	}

	@Override
	public int getLength() {
		// 16 fixed bytes plus two per market type, e.g. three types need 22 bytes.
		return 4 * 3 + 2 * 2 + marketTypes.size() * 2;
	}

	@Override
	public void check() throws Exception {
		// No field is validated, so any values are sent as set.
		return;
	}

	public int getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(int beginDate) {
		this.beginDate = beginDate;
	}

	public int getEndDate() {
		return endDate;
	}

	public void setEndDate(int endDate) {
		this.endDate = endDate;
	}

	public int getStartPos() {
		return startPos;
	}

	public void setStartPos(int startPos) {
		this.startPos = startPos;
	}

	public short getCount() {
		return count;
	}

	public void setCount(short count) {
		this.count = count;
	}

	public short getMarketType() {
		return marketType;
	}

	public void setMarketType(short marketType) {
		this.marketType = marketType;
	}

	public List<Short> getMarketTypes() {
		return marketTypes;
	}

	public void setMarketTypes(List<Short> marketTypes) {
		this.marketTypes = marketTypes;
	}

}
