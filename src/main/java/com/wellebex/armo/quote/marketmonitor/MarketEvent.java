/*
 * Decodes the fixed 24-byte header of one intraday event; the caller applies the exponents to the
 * raw values.
 */
package com.wellebex.armo.quote.marketmonitor;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/*
 * 盘中播报的事件头, 定长 24 字节小端: 事件代码(4) 代码(8) 事件类型(1) 方向(1)
 * 价格指数(1) 数量指数(1) 价格值(4) 数量值(4); 价格 = 价格值 * 10^价格指数
 */
public class MarketEvent {
	private static final int LENGTH = 24;

	private int eventCode;
	private CodeInfo codeInfo;
	private byte eventType;
	private byte direction;
	private byte priceExponent;
	private byte volumeExponent;
	private int priceValue;
	private int volumeValue;

	public MarketEvent(byte[] data, int pos) {
		eventCode = ByteArrayUtil.readIntLE(data, pos);
		codeInfo = new CodeInfo(data, pos + 4);
		// The single bytes at 12 to 15 hold the type, the direction and the two exponents, all
		// read as signed bytes.
		eventType = data[pos + 12];
		direction = data[pos + 13];
		priceExponent = data[pos + 14];
		volumeExponent = data[pos + 15];
		// Per the layout, price = priceValue * 10^priceExponent; for a value of 1234 and an
		// exponent of -2, the price is 12.34.
		priceValue = ByteArrayUtil.readIntLE(data, pos + 16);
		volumeValue = ByteArrayUtil.readIntLE(data, pos + 20);
	}

	/**
	 * Static because every header has the same size.
	 */
	public static int getLength() {
		return LENGTH;
	}

	public int getEventCode() {
		return eventCode;
	}

	public CodeInfo getCodeInfo() {
		return codeInfo;
	}

	public byte getEventType() {
		return eventType;
	}

	public byte getDirection() {
		return direction;
	}

	public byte getPriceExponent() {
		return priceExponent;
	}

	public byte getVolumeExponent() {
		return volumeExponent;
	}

	public int getPriceValue() {
		return priceValue;
	}

	public int getVolumeValue() {
		return volumeValue;
	}
}
