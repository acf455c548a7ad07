/*
 * Decodes and encodes the 136-byte little-endian commodity option record. The constructor reads
 * the fields in wire order: thirteen 4-byte values at 0 to 51, four status bytes at 52 to 55, four
 * more 4-byte values at 56 to 71, one bid and one ask OrderUnit at 72 and 80, then twelve int
 * extras at 88 to 135. toBytes writes the same fields back at those fixed offsets. Several
 * inherited getters are redeclared here with the same bodies, and getFlag returns a constant zero.
 */
package com.wellebex.armo.quote.realtime;

import com.wellebex.armo.quote.option.OrderUnit;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * 商品期权实时行情
 * 
 *
 */
public class HSFTSOPTRealTimeData extends AbstractRealTimeData {
	
	public static final int FTSOPT_SIZE = 136;

	/** 商品期权扩展字段数量 */
	protected final int extraCount = 12;

	/** 委买量 */
	protected OrderUnit[] bidUnits = new OrderUnit[5];

	/** 委卖量 */
	protected OrderUnit[] askUnits = new OrderUnit[5];

	/** 合约状态码 */
	protected char[] statusChars = new char[4];

	/** 数据未正常获取，显示为0 */
	protected float settlePrice = 0;

	/** 扩展字段数据 */
	private int[] extras = new int[extraCount];

	/** 委买总量 */
	private long bidTotal;

	/** 委卖总量 */
	private long askTotal;

	/** 持仓量(手) */
	protected int turnover;

	/** 昨收盘 */
	protected int prevSettle;

	/** 成交笔数 */
	protected int tradeCount;

	/** 均价 */
	protected float avgPrice;

	/** 涨停 */
	protected float upperLimit;

	/** 跌停 */
	protected int strikePrice;

	/** 内盘 */
	private long totalBuyQty;

	/** 外盘 */
	private long totalSellQty;

	/** 成交金额(元) */
	private long settleAmount;

	/* 委买委卖单元数量 */
	private final int unitCount = 1;

	public HSFTSOPTRealTimeData(byte[] bytes, int pos) throws Exception {

		/** 今开盘 */
		openPrice = ByteArrayTool.readIntLE(bytes, pos);
		pos += 4;
		/** 最高 */
		this.highPrice = ByteArrayTool.readIntLE(bytes, pos);
		pos += 4;
		/** 最低 */
		lowPrice = ByteArrayTool.readIntLE(bytes, pos);
		pos += 4;
		/** 最新价 */
		latestPrice = ByteArrayTool.readIntLE(bytes, pos);
		pos += 4;
		/** 委买总量 */
		bidTotal = ByteArrayTool.readIntLE(bytes, pos);
		pos += 4;
		/** 委卖总量 */
		this.askTotal = ByteArrayTool.readIntLE(bytes, pos);
		pos += 4;
		/** 持仓量(手) */
		this.turnover = ByteArrayTool.readIntLE(bytes, pos);
		pos += 4;
		/** 昨收盘 */
		prevSettle = ByteArrayTool.readIntLE(bytes, pos);
		pos += 4;
		/** 数据未正常获取，显示为0 */
		this.settlePrice = ByteArrayTool.readFloatLE(bytes, pos);
		// tradeVolume comes from the float settlePrice by truncation toward zero; for example,
		// 12.9 becomes 12.
		this.tradeVolume = Float.valueOf(settlePrice).longValue();
		pos += 4;
		/** 涨跌 */
		this.ratio = ByteArrayTool.readFloatLE(bytes, pos);
		pos += 4;
		/** 成交笔数 */
		this.tradeCount = ByteArrayTool.readIntLE(bytes, pos);
		pos += 4;
		/** 均价 */
		this.avgPrice = ByteArrayTool.readFloatLE(bytes, pos);
		pos += 4;
		/** 涨停 */
		this.upperLimit = ByteArrayTool.readFloatLE(bytes, pos);
		pos += 4;
		/** 合约状态码 */
		for (int i = 0; i < statusChars.length; i++) {
			statusChars[i] = (char) bytes[pos++];
		}

		/** 跌停 */
		this.strikePrice = ByteArrayTool.readIntLE(bytes, pos);
		pos += 4;
		/** 内盘 */
		totalBuyQty = ByteArrayTool.readIntLE(bytes, pos);
		// Each of these fields takes only 4 bytes in the layout.
		pos += 4;
		/** 外盘 */
		totalSellQty = ByteArrayTool.readIntLE(bytes, pos);
		pos += 4;
		/** 成交金额(万元) */
		settleAmount = ByteArrayTool.readIntLE(bytes, pos);
		pos += 4;

		/* 委买委卖 */
		for (int i = 0; i < unitCount; i++) {
			// OrderUnit reads its own eight bytes, and its price decoding depends on DtkConfig.
			bidUnits[i] = new OrderUnit(bytes, pos);
			pos += OrderUnit.SIZE;
		}
		for (int i = 0; i < unitCount; i++) {
			askUnits[i] = new OrderUnit(bytes, pos);
			pos += OrderUnit.SIZE;
		}

		// 扩展字段
		for (int i = 0; i < extraCount; i++) {
			// The extras are read last, ending 136 bytes after the start.
			extras[i] = ByteArrayTool.readIntLE(bytes, pos);
			pos += 4;
		}
	}

	public HSFTSOPTRealTimeData(byte[] bytes) throws Exception {
		this(bytes, 0);
	}

	public byte[] toBytes() {
		// Fields with no slot of their own here (preClose, totalVolume, totalAmount, holdings and
		// status) are not written.
		byte[] bytes = new byte[FTSOPT_SIZE];

		/** 今开盘 */
		byte[] obj = ByteArrayUtil.longToBytesLE(openPrice);
		// Only the low four bytes of each little-endian encoding are copied, which matches the
		// 4-byte reads in the constructor.
		System.arraycopy(obj, 0, bytes, 0, 4);
		/** 最高 */
		obj = ByteArrayUtil.longToBytesLE(highPrice);
		System.arraycopy(obj, 0, bytes, 4, 4);
		/** 最低 */
		obj = ByteArrayUtil.longToBytesLE(lowPrice);
		System.arraycopy(obj, 0, bytes, 8, 4);
		/** 最新价 */
		obj = ByteArrayUtil.longToBytesLE(latestPrice);
		System.arraycopy(obj, 0, bytes, 12, 4);
		/** 委买总量 */
		obj = ByteArrayUtil.longToBytesLE(bidTotal);
		// bidTotal is a long, but only its low 32 bits are written.
		System.arraycopy(obj, 0, bytes, 16, 4);
		/** 委卖总量 */
		obj = ByteArrayUtil.longToBytesLE(askTotal);
		System.arraycopy(obj, 0, bytes, 20, 4);
		/** 持仓量(手) */
		obj = ByteArrayUtil.longToBytesLE(turnover);
		System.arraycopy(obj, 0, bytes, 24, 4);
		/** 昨收盘 */
		obj = ByteArrayUtil.longToBytesLE(prevSettle);
		System.arraycopy(obj, 0, bytes, 28, 4);
		/** 数据未正常获取，显示为0 */
		obj = ByteArrayUtil.floatToBytes(settlePrice);
		System.arraycopy(obj, 0, bytes, 32, 4);
		/** 涨跌 */
		obj = ByteArrayUtil.floatToBytes(ratio);
		System.arraycopy(obj, 0, bytes, 36, 4);
		/** 成交笔数 */
		obj = ByteArrayUtil.longToBytesLE(tradeCount);
		System.arraycopy(obj, 0, bytes, 40, 4);
		/** 均价 */

		obj = ByteArrayUtil.floatToBytes(avgPrice);
		System.arraycopy(obj, 0, bytes, 44, 4);
		/** 涨停 */
		obj = ByteArrayUtil.floatToBytes(upperLimit);
		System.arraycopy(obj, 0, bytes, 48, 4);

		int i = 52;
		// Writes the four status chars back as single bytes at offsets 52 to 55.
		for (i = 52; i < 56; i++) {
			byte[] statusChar = new byte[1];
			statusChar[0] = (byte) statusChars[i - 52];
			System.arraycopy(statusChar, 0, bytes, i, 1);
		}

		obj = ByteArrayUtil.longToBytesLE(strikePrice);
		System.arraycopy(obj, 0, bytes, 56, 4);
		/** 内盘 */
		obj = ByteArrayUtil.longToBytesLE(totalBuyQty);
		System.arraycopy(obj, 0, bytes, 60, 4);
		/** 外盘 */
		obj = ByteArrayUtil.longToBytesLE(totalSellQty);
		System.arraycopy(obj, 0, bytes, 64, 4);
		/** 成交金额(万元) */
		obj = ByteArrayUtil.longToBytesLE(settleAmount);
		System.arraycopy(obj, 0, bytes, 68, 4);

		/* 委买委卖 */
		for (i = 0; i < unitCount; i++) {
			obj = bidUnits[i].toBytes();
			// The bid and ask offsets are fixed at 72 and 80, so this layout holds one unit per
			// side.
			System.arraycopy(obj, 0, bytes, 72, 8);
		}
		for (i = 0; i < unitCount; i++) {
			obj = askUnits[i].toBytes();
			System.arraycopy(obj, 0, bytes, 80, 8);
		}

		// The extras start right after the two units: 72 + 8 + 8 = 88.
		int extrapos = 88;
		// 扩展字段
		for (i = 0; i < extraCount; i++) {
			// Throws ArrayIndexOutOfBoundsException if setExtras installed an array shorter than
			// extraCount.
			obj = ByteArrayUtil.intToBytesLE(extras[i]);
			System.arraycopy(obj, 0, bytes, extrapos, 4);
			extrapos += 4;
		}
		return bytes;
	}

	@Override
	public int getRecordSize() {
		return FTSOPT_SIZE;
	}

	/**
	 * @return the prevSettle
	 */
	public int getPrevSettle() {
		return prevSettle;
	}

	/**
	 * @return the tradeCount
	 */
	public int getTradeCount() {
		return tradeCount;
	}

	/**
	 * @return the avgPrice
	 */
	public float getAvgPrice() {
		return avgPrice;
	}

	/**
	 * @return the statusChar
	 */
	public char[] getStatusChars() {
		return statusChars;
	}

	/**
	 * @return the turnover
	 */
	public long getTurnover() {
		// The int read from the wire is widened to long.
		return turnover;
	}

	/**
	 * @return the upperLimit
	 */
	public float getUpperLimit() {
		return upperLimit;
	}

	/**
	 * @return the bidUnits
	 */
	public OrderUnit[] getBidUnits() {
		return bidUnits;
	}

	/**
	 * @return the askUnits
	 */
	public OrderUnit[] getAskUnits() {
		return askUnits;
	}

	/**
	 * @return the ratio
	 */
	public float getRatio() {
		return ratio;
	}

	/**
	 * 获取最近成交量
	 * 
	 * @return
	 */
	public long getTradeVolume() {
		// Holds the truncated settlePrice that the constructor assigned.
		return tradeVolume;
	}

	/**
	 * @return the preClose
	 */
	public int getPreClose() {
		return preClose;
	}

	/**
	 * @return the totalVolume
	 */
	public int getTotalVolume() {
		return totalVolume;
	}

	/**
	 * @return the totalAmount
	 */
	public long getTotalAmount() {
		return this.totalAmount;
	}

	/**
	 * @return the holdings
	 */
	public long getHoldings() {
		return holdings;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @return the openPrice
	 */
	public int getOpenPrice() {
		return openPrice;
	}

	/**
	 * @return the highPrice
	 */
	public int getHighPrice() {
		return highPrice;
	}

	/**
	 * @return the lowPrice
	 */
	public int getLowPrice() {
		return lowPrice;
	}

	/**
	 * @return the latestPrice
	 */
	public int getLatestPrice() {
		return latestPrice;
	}

	/**
	 * 获取标记位
	 */
	public int getFlag() {
		// Returns zero whatever the inherited flag field holds.
		return 0;
	}

	/**
	 * @return the bidTotal
	 */
	public long getBidTotal() {
		return bidTotal;
	}

	public void setBidTotal(long bidTotal) {
		this.bidTotal = bidTotal;
	}

	/**
	 * @return the askTotal
	 */
	public long getAskTotal() {
		return askTotal;
	}

	public void setAskTotal(long askTotal) {
		this.askTotal = askTotal;
	}

	/**
	 * @return the totalBuyQty
	 */
	public long getTotalBuyQty() {
		return totalBuyQty;
	}

	public void setTotalBuyQty(long totalBuyQty) {
		this.totalBuyQty = totalBuyQty;
	}

	/**
	 * @return the totalSellQty
	 */
	public long getTotalSellQty() {
		return totalSellQty;
	}

	public void setTotalSellQty(long totalSellQty) {
		this.totalSellQty = totalSellQty;
	}

	/**
	 * @return the extras
	 */
	public int[] getExtras() {
		return extras;
	}

	public void setExtras(int[] extras) {
		// Replaces the array as a whole; toBytes later reads extraCount entries from it.
		this.extras = extras;
	}

	/**
	 * @return the settleAmount
	 */
	public long getSettleAmount() {
		return settleAmount;
	}

	public void setSettleAmount(long settleAmount) {
		this.settleAmount = settleAmount;
	}

}
