/*
 * Holds one entry read from a byte array: an int date and four little-endian floats for open,
 * high, low and close, 20 bytes in all.
 */
package com.wellebex.armo.sdk.common.busi.quote.fields.XR;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

public class XRItem {
	/**
	 * 数据包长度
	 */
	public static final int SIZE = 4 + 4 * 4;
	/** 日期 */
	public int time;
	/** 开盘价 */
	public float open;
	/** 盘最高价 */
	public float high;
	/** 最低价 */
	public float low;
	/** 最新价 */
	public float close;

	/**
	 * 构造函数，用来解析像日线这样的数据
	 * 
	 * @param data
	 */
	public XRItem(byte[] data) {
		this(data, 0);
	}

	/**
	 * 
	 * @param data
	 * @param offset
	 */
	public XRItem(byte[] data, int offset) {

		// If fewer than 20 bytes remain from offset, the constructor returns with all fields zero.
		// getSize still reports 20 in that case, so callers advance as if the entry had been read.
		if (data == null || offset > data.length)
			return;
		if (offset + SIZE > data.length)
			return;
		time = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;
		open = ByteArrayUtil.readFloatLE(data, offset);
		offset += 4;
		high = ByteArrayUtil.readFloatLE(data, offset);
		offset += 4;
		low = ByteArrayUtil.readFloatLE(data, offset);
		offset += 4;
		close = ByteArrayUtil.readFloatLE(data, offset);
	}

	/**
	 * 该包数据所占字节大小
	 * 
	 * @return
	 */
	public int getSize() {
		return SIZE;
	}
}
