/*
 * Decodes one 20-byte little-endian deferred delivery quotation. Prices and the change ratio use
 * readIntLE, while open interest and turnover use readUIntLE.
 */
package com.wellebex.armo.quote.gold;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;

/**
 * 递延交收行情, 定长 20 字节小端: 结算价(4) 最高价(4) 涨跌幅(4) 持仓量(4) 成交额(4)
 */
public class DeferDeliveryQuotation {
	public static final int SIZE = 20;

	private long settlePrice;
	private long highPrice;
	private int changeRatio;
	private long openInterest;
	private long turnover;

	public DeferDeliveryQuotation(byte[] data, int offset) {
		// The five fields sit at offsets 0, 4, 8, 12 and 16, four bytes each, which adds up to
		// SIZE.
		settlePrice = ByteArrayTool.readIntLE(data, offset);
		highPrice = ByteArrayTool.readIntLE(data, offset + 4);
		changeRatio = ByteArrayTool.readIntLE(data, offset + 8);
		openInterest = ByteArrayTool.readUIntLE(data, offset + 12);
		turnover = ByteArrayTool.readUIntLE(data, offset + 16);
	}

	public long getSettlePrice() {
		return settlePrice;
	}

	public long getHighPrice() {
		return highPrice;
	}

	public int getChangeRatio() {
		return changeRatio;
	}

	public long getOpenInterest() {
		return openInterest;
	}

	public long getTurnover() {
		return turnover;
	}
}
