/*
 * Parses one spot real-time quote record from a little-endian byte array, starting at an offset,
 * and exposes its fields. The configured DtkConfig type picks the layout. A type of 64 gives ten
 * bid and ten ask levels of 12 bytes each, plus 8-byte volume, ratio, open-interest and highPrice3
 * fields and a trailing flag byte. Any other value gives five levels of 8 bytes and 4-byte
 * versions of those fields. The base quote getters that this class overrides take their values
 * from the first bid and ask levels. Fields are set only by the constructor.
 */
package com.wellebex.armo.quote.realtime;

import com.wellebex.armo.quote.option.OrderUnit;
import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;

/**
 * <p>Title: 外汇实时行情</p>
 * <p>Description:外汇实时行情数据</p>
 */
public class HSSpotRealTime extends AbstractRealTimeData {
	/**
	 * 136 = 16 bytes of four prices, plus 12 bytes of tradeVolume, volume and ratio at 4 each,
	 * plus 80 bytes of ten 8-byte levels, plus 28 bytes of seven trailing 4-byte ints.
	 */
	public static final int SIZE_32 = 136;
	/**
	 * The 64 layout reads 317 bytes: 16 + 24 + 240 (twenty 12-byte levels) + 12 + 16 + 8 + 1
	 * (flag2). The last 3 of the 320 bytes are counted but never read.
	 */
	public static final int SIZE_64 = 320;

    private long volume,turnover,openInterest,highPrice3,lowPrice2;
    private int tradeCount,status2,level;
    private byte flag2;
    private OrderUnit[] bidUnits;
    private OrderUnit[] askUnits;

	public HSSpotRealTime(byte[] b) throws Exception {
		this(b, 0);
	}

    public HSSpotRealTime(byte[] b, int offset) throws Exception {
    	int unitLength;
    	// Depth and per-level stride follow the configured type. The value 64 gives ten levels of
    	// 12 bytes; any other value gives five levels of 8 bytes.
    	if(DtkConfig.getInstance().getType() == 64) {
    		bidUnits = new OrderUnit[10];
    		askUnits = new OrderUnit[10];
    		unitLength = 3 * 4;
    	} else {
    		bidUnits = new OrderUnit[5];
    		askUnits = new OrderUnit[5];
    		unitLength = 4 * 2;
    	}

        //解析开盘数据
        openPrice = ByteArrayTool.readIntLE(b, offset);
        offset += 4;

        //解析最高数据
        highPrice = ByteArrayTool.readIntLE(b, offset);
        offset += 4;

        //解析最低数据
        lowPrice = ByteArrayTool.readIntLE(b, offset);
        offset += 4;

        //解析最近数据
        latestPrice = ByteArrayTool.readIntLE(b, offset);
        offset += 4;


        // In the 64 layout these three fields take 8 bytes each. Otherwise they take 4 bytes, and
        // ratio is read as a float into the inherited field.
        if(DtkConfig.getInstance().getType() == 64) {
	        tradeVolume = ByteArrayTool.readLongLE(b, offset);
	        offset += 8;

	        volume = ByteArrayTool.readLongLE(b, offset);
	        offset += 8;

	        ratio = ByteArrayTool.readLongLE(b, offset);
	        offset += 8;
        } else {
	        tradeVolume = ByteArrayTool.readIntLE(b, offset);
	        offset += 4;

	        volume = ByteArrayTool.readIntLE(b, offset);
	        offset += 4;

	        ratio = ByteArrayTool.readFloatLE(b, offset);
	        offset += 4;
        }

        //解析买方数据
        for (int i = 0; i < bidUnits.length; i++) {
            // The offset moves by unitLength, not by whatever OrderUnit itself reads, so this
            // stride alone fixes where the ask levels and trailing fields start.
            bidUnits[i] = new OrderUnit(b, offset);

            offset += unitLength;
        }

        //解析卖方数据
        for (int i = 0; i < askUnits.length; i++) {
            askUnits[i] = new OrderUnit(b, offset);

            offset += unitLength;
        }

        //解析总成交额
        turnover = ByteArrayTool.readIntLE(b, offset);
        // turnover, tradeCount and status2 are 4-byte ints in both layouts; turnover is widened to
        // long.
        offset += 4;

        //解析成交笔数
        tradeCount = ByteArrayTool.readIntLE(b, offset);
        offset += 4;

        //解析股票状态2
        status2 = ByteArrayTool.readIntLE(b, offset);
        offset += 4;

        //解析持仓量
        if(DtkConfig.getInstance().getType() == 64) {
	        // openInterest and highPrice3 share the same width: 8 bytes each under type 64, 4
	        // bytes each otherwise.
	        openInterest = ByteArrayTool.readLongLE(b, offset);
	        offset += 8;

	        highPrice3 = ByteArrayTool.readLongLE(b, offset);
	        offset += 8;
        } else {
	        openInterest = ByteArrayTool.readIntLE(b, offset);
	        offset += 4;

	        highPrice3 = ByteArrayTool.readIntLE(b, offset);
	        offset += 4;
        }

        //解析基准价
        lowPrice2 = ByteArrayTool.readIntLE(b, offset);
        // lowPrice2 and level are 4 bytes in both layouts.
        offset += 4;

         //解析截断标志
         level = ByteArrayTool.readIntLE(b, offset);
         offset += 4;

         // flag2 exists only in the 64 layout; under any other type it keeps its default 0.
         if(DtkConfig.getInstance().getType() == 64) {
             //解析标记STRUCT
             flag2 = b[offset];
         }
    }

	/**
	 * 获取ResponseData结构中数据单元的大小
	 *
	 * @return 数据单元大小
	 */
    @Override
    public int getRecordSize() {
    	// Callers step to the next record by this value, so it must follow the same type test as
    	// the constructor: 320 for 64, otherwise 136.
    	if(DtkConfig.getInstance().getType() == 64) {
    		return  SIZE_64;
    	} else {
    		return SIZE_32;
    	}
    }

    /**
     * 成交数量
     * @return
     */
    public long getVolume() {
        return volume;
    }

    /**
     * 标记
     * @return
     */
    public byte getFlag2() {
        return flag2;
    }

    /**
     * 买方档位量价
     * @return
     */
    public OrderUnit[] getBidUnits() {
        // Returns the internal array itself. Changing its elements changes what the numbered level
        // getters and the overridden base getters return.
        return bidUnits;
    }

    /**
     * 卖方档位量价
     * @return
     */
    public OrderUnit[] getAskUnits() {
        return askUnits;
    }

    /**
     * 总金额
     * @return
     */
    public long getTurnover() {
        return turnover;
    }

    /**
     * 成交笔数
     * @return
     */
    public int getTradeCount() {
        return tradeCount;
    }

    /**
     * 状态2
     * @return
     */
    public int getStatus2() {
        return status2;
    }

    /**
     * 持仓量
     * @return
     */
    public long getOpenInterest() {
        return openInterest;
    }

    /**
     * 对应上仓属性
     * @return
     */
    public long getHighPrice3() {
        return highPrice3;
    }

    /**
     * 基准价
     * @return
     */
    public long getLowPrice2() {
        return lowPrice2;
    }

    /**
     * 状态1
     * @return
     */
    @Override
    public int getStatus() {
        // The status reported to callers is level, the last 4-byte int read before the optional
        // flag byte.
        return level;
    }

    /**
     * 前收盘
     * @return
     */
    @Override
    public int getPreClose() {
    	// This class never sets the inherited preClose or totalAmount. These two overrides instead
    	// read the first bid level: preClose from its volume field, and totalAmount from its price
    	// field cast to long.
    	return bidUnits[0].getVolume();
    }

    /**
     * 成交金额
     * @return
     */
    @Override
    public long getTotalAmount() {
    	return (long) bidUnits[0].getPrice();
    }

    /**
     * 第二档买入
     * @return
     */
    public int getBid2Price() {
    	// Each numbered bid getter reads level n-1 of bidUnits. The price getter returns that
    	// level's getVolume, and the volume getter returns its getPrice cast to long.
    	return bidUnits[1].getVolume();
    }

    /**
     * 手数
     * @return
     */
    public long getBid2Volume() {
    	return (long) bidUnits[1].getPrice();
    }

    /**
     * 第三档买入
     * @return
     */
    public int getBid3Price() {
    	return bidUnits[2].getVolume();
    }

    /**
     * 手数
     * @return
     */
    public long getBid3Volume() {
    	return (long) bidUnits[2].getPrice();
    }

    /**
     * 第四档买入
     * @return
     */
    public int getBid4Price() {
    	return bidUnits[3].getVolume();
    }

    /**
     * 手数
     * @return
     */
    public long getBid4Volume() {
    	return (long) bidUnits[3].getPrice();
    }

    /**
     * 第五档买入
     * @return
     */
    public int getBid5Price() {
    	return bidUnits[4].getVolume();
    }

    /**
     * 手数
     * @return
     */
    public long getBid5Volume() {
    	return (long) bidUnits[4].getPrice();
    }

    /**
     * 第六档买入
     * @return
     */
    public int getBid6Price() {
    	// Levels six to ten exist only under type 64. With five-level arrays, index 5 throws
    	// ArrayIndexOutOfBoundsException.
    	return bidUnits[5].getVolume();
    }

    /**
     * 手数
     * @return
     */
    public long getBid6Volume() {
    	return (long) bidUnits[5].getPrice();
    }

    /**
     * 第七档买入
     * @return
     */
    public int getBid7Price() {
    	return bidUnits[6].getVolume();
    }

    /**
     * 手数
     * @return
     */
    public long getBid7Volume() {
    	return (long) bidUnits[6].getPrice();
    }

    /**
     * 第八档买入
     * @return
     */
    public int getBid8Price() {
    	return bidUnits[7].getVolume();
    }

    /**
     * 手数
     * @return
     */
    public long getBid8Volume() {
    	return (long) bidUnits[7].getPrice();
    }

    /**
     * 第九档买入
     * @return
     */
    public int getBid9Price() {
    	return bidUnits[8].getVolume();
    }

    /**
     * 手数
     * @return
     */
    public long getBid9Volume() {
    	return (long) bidUnits[8].getPrice();
    }

    /**
     * 第十档买入
     * @return
     */
    public int getBid10Price() {
    	return bidUnits[9].getVolume();
    }

    /**
     * 手数
     * @return
     */
    public long getBid10Volume() {
    	return (long) bidUnits[9].getPrice();
    }

    /**
     * 现手
     * @return
     */
    @Override
    public int getTotalVolume() {
    	// totalVolume and holdings come from the first ask level: its volume field and its price
    	// field cast to long.
    	return askUnits[0].getVolume();
    }

    /**
     * 预留字段
     * @return
     */
    @Override
    public long getHoldings() {
    	return (long) askUnits[0].getPrice();
    }

    /**
     * 第二档卖出
     * @return
     */
    public int getAsk2Price() {
    	// The ask getters mirror the bid getters: level n-1 of askUnits, with getVolume for price
    	// and getPrice for volume.
    	return askUnits[1].getVolume();
    }

    /**
     * 手数
     * @return
     */
    public long getAsk2Volume() {
    	return (long) askUnits[1].getPrice();
    }

    /**
     * 第三档卖出
     * @return
     */
    public int getAsk3Price() {
    	return askUnits[2].getVolume();
    }

    /**
     * 手数
     * @return
     */
    public long getAsk3Volume() {
    	return (long) askUnits[2].getPrice();
    }

    /**
     * 第四档卖出
     * @return
     */
    public int getAsk4Price() {
    	return askUnits[3].getVolume();
    }

    /**
     * 手数
     * @return
     */
    public long getAsk4Volume() {
    	return (long) askUnits[3].getPrice();
    }

    /**
     * 第五档卖出
     * @return
     */
    public int getAsk5Price() {
    	return askUnits[4].getVolume();
    }

    /**
     * 手数
     * @return
     */
    public long getAsk5Volume() {
    	return (long) askUnits[4].getPrice();
    }

    /**
     * 第六档卖出
     * @return
     */
    public int getAsk6Price() {
    	// As on the bid side, levels six to ten of askUnits are present only in the ten-level
    	// layout.
    	return askUnits[5].getVolume();
    }

    /**
     * 手数
     * @return
     */
    public long getAsk6Volume() {
    	return (long) askUnits[5].getPrice();
    }

    /**
     * 第七档卖出
     * @return
     */
    public int getAsk7Price() {
    	return askUnits[6].getVolume();
    }

    /**
     * 手数
     * @return
     */
    public long getAsk7Volume() {
    	return (long) askUnits[6].getPrice();
    }

    /**
     * 第八档卖出
     * @return
     */
    public int getAsk8Price() {
    	return askUnits[7].getVolume();
    }

    /**
     * 手数
     * @return
     */
    public long getAsk8Volume() {
    	return (long) askUnits[7].getPrice();
    }

    /**
     * 第九档卖出
     * @return
     */
    public int getAsk9Price() {
    	return askUnits[8].getVolume();
    }

    /**
     * 手数
     * @return
     */
    public long getAsk9Volume() {
    	return (long) askUnits[8].getPrice();
    }

    /**
     * 第十档卖出
     * @return
     */
    public int getAsk10Price() {
    	return askUnits[9].getVolume();
    }

    /**
     * 手数
     * @return
     */
    public long getAsk10Volume() {
    	return (long) askUnits[9].getPrice();
    }
}
