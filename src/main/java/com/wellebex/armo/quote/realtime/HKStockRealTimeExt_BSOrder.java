/*
 * Reads five bid prices and then five ask prices from 40 bytes. Each price is an unsigned
 * little-endian 32-bit value held in a Long.
 */
package com.wellebex.armo.quote.realtime;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;

/**
 * 港股实时数据扩展类中委托队列部分 广度5档
 * 
 *
 */
public class HKStockRealTimeExt_BSOrder {
	public static final int SIZE = 40;
	/**
	 * 买委托价
	 */
	private Long[] bids = new Long[5];

	/**
	 * 卖委托价
	 */
	private Long[] asks = new Long[5];

	public HKStockRealTimeExt_BSOrder(byte[] bytes, int pos) throws Exception {
		// The whole 40 bytes are checked before any read.
		if (bytes.length < pos + SIZE) {
			throw new Exception("Can't Constructs HKBSOrder Object");
		}

		int i = 0;
		/** 买委托价 */
		for (i = 0; i < 5; i++) {
			// The unsigned read keeps large values positive; for example, bytes FF FF FF FF give
			// 4294967295 rather than -1.
			bids[i] = ByteArrayTool.readUIntLE(bytes, pos);
			pos += 4;
		}

		/** 卖委托价 */
		for (i = 0; i < 5; i++) {
			asks[i] = ByteArrayTool.readUIntLE(bytes, pos);
			pos += 4;
		}
	}

	public HKStockRealTimeExt_BSOrder(byte[] bytes) throws Exception {
		this(bytes, 0);
	}

	public int getSize() {
		return SIZE;
	}

	public Long[] getBids() {
		return bids;
	}

	public Long[] getAsks() {
		return asks;
	}

}
