/*
 * Decodes one price level from a byte buffer: the price is read at the given index and the
 * quantity 4 bytes later.
 */
package com.wellebex.armo.sdk.common.busi.quote.utils;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

public class StockLevelInfo {
	
	/**
	 * 12 bytes: 4 for the price plus 8 for the quantity.
	 */
	public final static int SIZE = 12;
	private long price;
	private long quantity;

	public StockLevelInfo(byte[] buffer) {
		this(buffer, 0);
	}

	public StockLevelInfo(byte[] buffer, int index) {
		this.price = ByteArrayUtil.readIntLE(buffer, index);
		index += 4;
		this.quantity = ByteArrayTool.readLongLE(buffer, index);
	}

	public static int getSize() {
		return SIZE;
	}

	public long getPrice() {
		return this.price;
	}

	public long getQuantity() {
		return this.quantity;
	}
}
