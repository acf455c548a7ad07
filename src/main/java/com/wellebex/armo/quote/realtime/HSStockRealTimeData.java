/*
 * Parses one stock real-time quote record from a little-endian byte array. It fills the inherited
 * price, volume, status and flag fields, then the extra buy, sell, open, close, high, low, average
 * and limit fields kept here. Under a DtkConfig type of 64, twelve volume and amount fields are 8
 * bytes wide; otherwise every field is 4 bytes. getRecordSize reports the matching length so
 * callers can step to the next record. getBalanceRatio combines ten of the parsed amount and
 * volume fields into one float.
 */
package com.wellebex.armo.quote.realtime;

import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * <p>Title: 股票实时行情</p>
 * <p>Description: 股票实时行情数据</p>
 */
public class HSStockRealTimeData extends AbstractRealTimeData{
	/**
	 * 112 bytes = 28 fields of 4 bytes: four prices followed by 24 more values.
	 */
	public static final int SIZE_32 = 64 + 6 * 8;
	/**
	 * 160 = 112 + 48: twelve of the 4-byte fields grow to 8 bytes under type 64.
	 */
	public static final int SIZE_64 = 160;
    private long buyAmount,sellAmount,openVolume,closeVolume,highestVolume,lowestVolume,avgVolume,limitDown;
    private int  buyCount,sellCount,openPrice3,closePrice,highest,lowest,avgPrice,limitUp ;

	public HSStockRealTimeData(byte[] data) throws Exception {
		this(data, 0);
	}

	public HSStockRealTimeData(byte[] data, int offset) throws Exception {
		// Rejects a buffer with fewer than offset + 112 bytes before any read. For example, offset
		// 0 with a 100-byte array throws here.
		if (data.length < offset + SIZE_32) {
			throw new Exception("Can't Constructs StockRealTimeData Object");
		}
		openPrice = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;
		highPrice = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;
		lowPrice = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;
		latestPrice = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;

        // Under type 64, tradeVolume, ratio, totalAmount and each amount or volume that follows a
        // price or count take 8 bytes. Prices, counts, status and flag stay 4 bytes in both
        // layouts.
        if(DtkConfig.getInstance().getType() == 64) {
		tradeVolume = ByteArrayTool.readLongLE(data, offset);
		offset += 8;
        } else {
		tradeVolume = ByteArrayTool.readUIntLE(data, offset);
		offset += 4;
        }

        if(DtkConfig.getInstance().getType() == 64) {
		ratio = ByteArrayTool.readLongLE(data, offset);
		offset += 8;
        } else {
		// In the 32 layout the ratio is a 4-byte float stored in the inherited field.
		ratio = ByteArrayUtil.readFloatLE(data, offset);
		offset += 4;
        }

		preClose = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;

        if(DtkConfig.getInstance().getType() == 64) {
		totalAmount = ByteArrayTool.readLongLE(data, offset);
		offset += 8;
        } else {
		totalAmount = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;
        }
		buyCount = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;

        if(DtkConfig.getInstance().getType() == 64) {
		buyAmount = ByteArrayTool.readLongLE(data, offset);
		offset += 8;
        } else {
		buyAmount = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;
        }

		sellCount = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;

        if(DtkConfig.getInstance().getType() == 64) {
		sellAmount = ByteArrayTool.readLongLE(data, offset);
		offset += 8;
        } else {
		sellAmount = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;
        }

		openPrice3 = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;

        if(DtkConfig.getInstance().getType() == 64) {
		openVolume = ByteArrayTool.readLongLE(data, offset);
		offset += 8;
        } else {
		openVolume = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;
        }

		closePrice = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;

        if(DtkConfig.getInstance().getType() == 64) {
		closeVolume = ByteArrayTool.readLongLE(data, offset);
		offset += 8;
        } else {
		closeVolume = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;
        }

		// totalVolume is 4 bytes in both layouts, unlike the holdings that follow it.
		totalVolume = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;

        if(DtkConfig.getInstance().getType() == 64) {
		holdings = ByteArrayTool.readLongLE(data, offset);
		offset += 8;
        } else {
		holdings = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;
        }

		highest = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;

        if(DtkConfig.getInstance().getType() == 64) {
		highestVolume = ByteArrayTool.readLongLE(data, offset);
		offset += 8;
        } else {
		highestVolume = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;
        }

		lowest = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;

        if(DtkConfig.getInstance().getType() == 64) {
		lowestVolume = ByteArrayTool.readLongLE(data, offset);
		offset += 8;
        } else {
		lowestVolume = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;
        }

		avgPrice = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;

        if(DtkConfig.getInstance().getType() == 64) {
		avgVolume = ByteArrayTool.readLongLE(data, offset);
		offset += 8;
        } else {
		avgVolume = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;
        }

		limitUp = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;

        if(DtkConfig.getInstance().getType() == 64) {
		limitDown = ByteArrayTool.readLongLE(data, offset);
		offset += 8;
        } else {
		limitDown = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;
        }

		status = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;
		// flag is the last field, so the offset is not advanced after it.
		flag = ByteArrayUtil.readIntLE(data, offset);
	}

	/**
	 * 取得买盘的总委托数量
	 * @return int
	 */
	public int getBuyCount() {
		return buyCount;
	}

	/**
	 * 取得买盘的加权平均委托价格
	 * @return long
	 */
	public long getBuyAmount() {
		return buyAmount;
	}

	/**
	 * 取得卖盘的总委托数量
	 * @return int
	 */
	public int getSellCount() {
		return sellCount;
	}

	/**
	 * 取得卖盘的加权平均委托价格
	 * @return long
	 */
	public long getSellAmount() {
		return sellAmount;
	}

	/**
	 * 取得开盘价
	 * @return int
	 */
	public int getOpenPrice3() {
		return openPrice3;
	}

	/**
	 * 取得开盘时间
	 * @return long
	 */
	public long getOpenVolume() {
		return openVolume;
	}

	/**
	 * 取得收盘价
	 * @return int
	 */
	public int getClosePrice() {
		return closePrice;
	}

	/**
	 * 取得收盘时间
	 * @return long
	 */
	public long getCloseVolume() {
		return closeVolume;
	}

	/**
	 * 取得最高价
	 * @return int
	 */
	public int getHighest() {
		return highest;
	}

	/**
	 * 取得最高价时间
	 * @return long
	 */
	public long getHighestVolume() {
		return highestVolume;
	}

	/**
	 * 取得最低价
	 * @return int
	 */
	public int getLowest() {
		return lowest;
	}

	/**
	 * 取得最低价时间
	 * @return long
	 */
	public long getLowestVolume() {
		return lowestVolume;
	}

	/**
	 * 取得平均价
	 * @return int
	 */
	public int getAvgPrice() {
		return avgPrice;
	}

	/**
	 * 取得平均价时间
	 * @return long
	 */
	public long getAvgVolume() {
		return avgVolume;
	}

	/**
	 * 取得涨停板价
	 * @return int
	 */
	public int getLimitUp() {
		return limitUp;
	}

	/**
	 * 取得跌停板价
	 * @return long
	 */
	public long getLimitDown() {
		return limitDown;
	}

	/**
	 * 取得个股实时行情记录长度
	 * @return int
	 */
	@Override
	public int getRecordSize() {
		// Must agree with the widths the constructor chose: 160 under type 64, 112 otherwise.
		if(DtkConfig.getInstance().getType() == 64) {
			return SIZE_64;
		} else {
			return SIZE_32;
		}
	}

	/**
	 * 买卖比例
	 * @return float
	 */
	public float getBalanceRatio() {
		// The numerator adds five fields and subtracts the other five. For example, totalAmount
		// 30, buyAmount 10 and holdings 20, with the rest zero, give b = 20 and s = 60, so the
		// result is about 0.333.
		float b = totalAmount + buyAmount + sellAmount + openVolume + closeVolume - holdings - highestVolume - lowestVolume - avgVolume - limitDown;
		// The sum is kept as a long, so a total above Integer.MAX_VALUE keeps its full value.
		long s = totalAmount + buyAmount + sellAmount + openVolume + closeVolume + holdings + highestVolume + lowestVolume + avgVolume + limitDown;
		// An all-zero total returns 0 instead of dividing by zero.
		return s == 0 ? 0 : b / s;
	}

}
