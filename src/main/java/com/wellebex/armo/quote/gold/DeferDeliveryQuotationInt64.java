package com.wellebex.armo.quote.gold;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * 简述：远期报价，对应8字节股票，各属性为long 类型
 */
public class DeferDeliveryQuotationInt64 {

	/**
	 * Layout: four 8-byte little-endian longs at 0, 8, 16 and 24 (bid price, ask price, bid
	 * volume, ask volume), then a 4-byte trade volume at 32. 4*8 + 4 = 36.
	 */
	public static final int SIZE = 36;

	private long bidPrice; // 买价
	private long askPrice; // 卖价

	private long bidVolume; // 买量
	private long askVolume; // 卖量

	private long tradeVolume; // 成交量

	public DeferDeliveryQuotationInt64(byte[] data) throws Exception {
		this(data, 0);
	}

	public DeferDeliveryQuotationInt64(byte[] data, int offset) throws Exception {
		// Reject a buffer with fewer than SIZE bytes after offset before any field is read.
		if (data.length < offset + SIZE) {
			throw new Exception("Can't Constructs HKBSOrder Object");
		}

		bidPrice = ByteArrayTool.readLongLE(data, offset); // 买价
		offset += 8;

		askPrice = ByteArrayTool.readLongLE(data, offset); // 卖价
		offset += 8;

		bidVolume = ByteArrayTool.readLongLE(data, offset);// 买量
		offset += 8;

		askVolume = ByteArrayTool.readLongLE(data, offset);// 卖量
		offset += 8;

		// Trade volume is only 4 bytes on the wire; it is read as an int and widened to long.
		tradeVolume = ByteArrayTool.readIntLE(data, offset); // 成交量
	}

	/**
	 * 
	 * 描述：大小
	 * 
	 * @return
	 */
	public int getSize() {
		return SIZE;
	}

	/**
	 * 
	 * 描述： 转换成字节
	 * 
	 * @return
	 */
	public byte[] toBytes() {
		byte[] retbyte = new byte[SIZE];

		// Fields go at the same offsets they are read from: 0, 8, 16, 24 and 32.
		System.arraycopy(ByteArrayUtil.longToBytesLE(bidPrice), 0, retbyte, 0, 8);

		System.arraycopy(ByteArrayUtil.longToBytesLE(askPrice), 0, retbyte, 8, 8);

		System.arraycopy(ByteArrayUtil.longToBytesLE(bidVolume), 0, retbyte, 16, 8);

		System.arraycopy(ByteArrayUtil.longToBytesLE(askVolume), 0, retbyte, 24, 8);

		// Narrowed to int for the 4-byte slot, so a volume above Integer.MAX_VALUE wraps.
		System.arraycopy(ByteArrayUtil.intToBytesLE((int) tradeVolume), 0, retbyte, 32, 4);

		return retbyte;
	}

	/**
	 * @return the bidPrice
	 */
	public long getBidPrice() {
		return bidPrice;
	}

	/**
	 * @param bidPrice
	 *            the bidPrice to set
	 */
	public void setBidPrice(long bidPrice) {
		this.bidPrice = bidPrice;
	}

	/**
	 * @return the askPrice
	 */
	public long getAskPrice() {
		return askPrice;
	}

	/**
	 * @param askPrice
	 *            the askPrice to set
	 */
	public void setAskPrice(long askPrice) {
		this.askPrice = askPrice;
	}

	/**
	 * @return the bidVolume
	 */
	public long getBidVolume() {
		return bidVolume;
	}

	/**
	 * @param bidVolume
	 *            the bidVolume to set
	 */
	public void setBidVolume(long bidVolume) {
		this.bidVolume = bidVolume;
	}

	/**
	 * @return the askVolume
	 */
	public long getAskVolume() {
		return askVolume;
	}

	/**
	 * @param askVolume
	 *            the askVolume to set
	 */
	public void setAskVolume(long askVolume) {
		this.askVolume = askVolume;
	}

	/**
	 * @return the tradeVolume
	 */
	public long getTradeVolume() {
		return tradeVolume;
	}

	/**
	 * @param tradeVolume
	 *            the tradeVolume to set
	 */
	public void setTradeVolume(long tradeVolume) {
		this.tradeVolume = tradeVolume;
	}
}
