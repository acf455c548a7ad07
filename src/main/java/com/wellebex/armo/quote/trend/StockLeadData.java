/*
 * Decodes one minute of lead-index data whose total-volume field changes width with the global
 * DtkConfig type: 8 bytes when the type is 64, 4 bytes otherwise. getSize reports the matching
 * record stride. A reader stepping through a buffer stays aligned with the constructor only while
 * that type is unchanged.
 */
package com.wellebex.armo.quote.trend;

import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;

/**
 * 领先指数的一分钟数据, 小端: 价格(4) 总成交量(4, 64位方式为8) 上涨家数(2) 下跌家数(2) 停牌家数(2) 保留(2)
 */
public class StockLeadData {
	public static final int SIZE_32 = 16;
	/**
	 * 4 price + 8 volume + 3*2 counts + 2 reserved = 20, against 4 + 4 + 8 = 16 for the 32-bit
	 * layout.
	 */
	public static final int SIZE_64 = 20;

	private int price;
	private long totalVolume;
	private short riseCount;
	private short fallCount;
	private short suspendCount;

	public StockLeadData() {
	}

	public StockLeadData(byte[] data, int offset) {
		price = ByteArrayTool.readIntLE(data, offset);
		offset += 4;
		// The config is read on each construction, so records decoded under different types have
		// different layouts.
		if (DtkConfig.getInstance().getType() == 64) {
			totalVolume = ByteArrayTool.readLongLE(data, offset);
			offset += 8;
		} else {
			totalVolume = ByteArrayTool.readUIntLE(data, offset);
			offset += 4;
		}
		// The counts start right after the volume, at the advanced offset; the 2 reserved bytes
		// after suspendCount are never read.
		riseCount = ByteArrayTool.readShortLE(data, offset);
		fallCount = ByteArrayTool.readShortLE(data, offset + 2);
		suspendCount = ByteArrayTool.readShortLE(data, offset + 4);
	}

	public static int getSize() {
		return DtkConfig.getInstance().getType() == 64 ? SIZE_64 : SIZE_32;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public long getTotalVolume() {
		return totalVolume;
	}

	public void setTotalVolume(long totalVolume) {
		this.totalVolume = totalVolume;
	}

	public short getRiseCount() {
		return riseCount;
	}

	public void setRiseCount(short riseCount) {
		this.riseCount = riseCount;
	}

	public short getFallCount() {
		return fallCount;
	}

	public void setFallCount(short fallCount) {
		this.fallCount = fallCount;
	}

	public short getSuspendCount() {
		return suspendCount;
	}

	public void setSuspendCount(short suspendCount) {
		this.suspendCount = suspendCount;
	}
}
