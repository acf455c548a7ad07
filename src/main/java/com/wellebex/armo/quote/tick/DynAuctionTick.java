/*
 * Decodes one 16-byte auction tick: the time at 0, the price at 4 and an 8-byte volume at 8.
 */
package com.wellebex.armo.quote.tick;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;

/**
 * 集合竞价动态明细, 定长 16 字节小端: 时间(4) 价格(4) 成交量(8)
 */
public class DynAuctionTick {
	public static final int SIZE = 16;

	private long time;
	private int price;
	private long volume;

	public DynAuctionTick(byte[] data, int offset) {
		// The time is read with readUIntLE into a long, while the price stays an int.
		time = ByteArrayTool.readUIntLE(data, offset);
		price = ByteArrayTool.readIntLE(data, offset + 4);
		volume = ByteArrayTool.readLongLE(data, offset + 8);
	}

	public long getTime() {
		return time;
	}

	public int getPrice() {
		return price;
	}

	public long getVolume() {
		return volume;
	}
}
