/*
 * Parses a fixed 136-byte spot quote record with five bid and five ask levels, using the same
 * layout whatever the configured type. The constructor reads prices, volume and ratio, the ten
 * levels and seven trailing ints. It then copies the first ask and bid levels into the inherited
 * totalVolume, holdings, preClose and totalAmount. Getters and setters expose the fields kept
 * here; the setters change only these fields, never the inherited copies.
 */
package com.wellebex.armo.quote.realtime;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * Spot record with five levels in every mode: 16 bytes of prices + 12 of volume and
 * ratio + 80 of levels + 28 of trailing fields = 136.
 */
public class SpotRealTime extends AbstractRealTimeData {
	public static final int SIZE = 136;

	/**
	 * status3, highPrice4 and lowPrice3 are separate from the inherited status, highPrice and
	 * lowPrice.
	 */
	private long volume,turnover,tradeCount,openInterest,highPrice4,status3,lowPrice3;
    private SpotRealTime_OrderUnit[] bidUnits;
    private SpotRealTime_OrderUnit[] askUnits;
	/**
	 * Fixes the number of levels on each side; together with the 8-byte stride it accounts for the
	 * 80 level bytes in SIZE.
	 */
	private final int depth=5; //五档数据

    public SpotRealTime(byte[] b,int offset) throws Exception{
        bidUnits=new SpotRealTime_OrderUnit[depth];
        askUnits=new SpotRealTime_OrderUnit[depth];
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

        tradeVolume = ByteArrayTool.readUIntLE(b, offset);
        offset += 4;

        volume = ByteArrayTool.readUIntLE(b, offset);
        offset += 4;

		// The ratio is read in every mode, so the record always takes the 136 bytes of getRecordSize.
		ratio = ByteArrayUtil.readFloatLE(b, offset);
		offset += 4;

        //解析买方数据
        for (int i = 0; i < depth; i++) {
            bidUnits[i] = new SpotRealTime_OrderUnit(b, offset);
            // Each level takes 8 bytes whatever SpotRealTime_OrderUnit itself reads.
            offset += 8;
        }

        //解析卖方数据
        for (int i = 0; i < depth; i++) {
            askUnits[i] = new SpotRealTime_OrderUnit(b, offset);
            offset += 8;
        }

        //解析总成交额
        turnover = ByteArrayTool.readIntLE(b, offset);
        offset += 4;

        //解析成交笔数
        tradeCount = ByteArrayTool.readIntLE(b, offset);
        offset += 4;

        //状态2
        status3 = ByteArrayTool.readIntLE(b, offset);
        offset += 4;

        //解析持仓量
        openInterest = ByteArrayTool.readUIntLE(b, offset);
        offset += 4;

        //对应上仓属性
        highPrice4 = ByteArrayTool.readUIntLE(b, offset);
        offset += 4;

        //基准价
        lowPrice3 = ByteArrayTool.readIntLE(b, offset);
        offset += 4;

        //解析股票状态1
        status = ByteArrayTool.readIntLE(b, offset);

        //保存内部变量
        totalVolume=askUnits[0].getPrice();
        // These four copies are made once, at construction. Later replacing bidUnits or askUnits
        // through a setter leaves the inherited preClose, totalAmount, totalVolume and holdings
        // unchanged.
        holdings=(int)askUnits[0].getVolume();
        preClose=bidUnits[0].getPrice();
        totalAmount=(int)bidUnits[0].getVolume();
    }

	/**
	 * 获取ResponseData结构中数据单元的大小
	 *
	 * @return 数据单元大小
	 */
    @Override
    public int getRecordSize() {
    	return 	SIZE;
    }
    /**
     * 成交数量
     * @return
     */
    public long getVolume() {
        return volume;
    }
    /**
     * 成交数量
     * @return
     */
    public void setVolume(long volume) {
        this.volume=volume;
    }
    /**
     * 买方档位5档量价
     * @return
     */
    public SpotRealTime_OrderUnit[] getBidUnits() {
        return bidUnits;
    }

    /**
     * 买方档位5档量价
     * @return
     */
    public void setBidUnits(SpotRealTime_OrderUnit[] bidUnits) {
        // Stores the given array as is; nothing checks its length, so an array shorter than five
        // levels is accepted.
        this.bidUnits=bidUnits;
    }
    /**
     * 卖方档位5档量价
     * @return
     */
    public SpotRealTime_OrderUnit[] getAskUnits() {
        return askUnits;
    }

    /**
     * 卖方档位5档量价
     * @return
     */
    public void setAskUnits(SpotRealTime_OrderUnit[] askUnits) {
        this.askUnits=askUnits;
    }
    /**
     * 总金额
     * @return
     */
    public long getTurnover() {
        return turnover;
    }

    /**
     * 总金额
     * @return
     */
    public void setTurnover(long turnover) {
        this.turnover=turnover;
    }
    /**
     * 成交笔数
     * @return
     */
    public long getTradeCount() {
        return tradeCount;
    }
    /**
     * 成交笔数
     * @return
     */
    public void setTradeCount(long tradeCount) {
        this.tradeCount=tradeCount;
    }
    /**
     * 状态2
     * @return
     */
    public long getStatus3() {
        return status3;
    }
    /**
     * 状态2
     * @return
     */
    public void setStatus(long status3) {
        // setStatus writes status3, not the inherited status read from the record.
        this.status3=status3;
    }
    /**
     * 持仓量
     * @return
     */
    public long getOpenInterest() {
        return openInterest;
    }
    /**
     * 持仓量
     * @return
     */
    public void setOpenInterest(long openInterest) {
        this.openInterest=openInterest;
    }
    /**
     * 对应上仓属性
     * @return
     */
    public long getHighPrice4() {
        return highPrice4;
    }
    /**
     * 对应上仓属性
     * @return
     */
    public void setHighPrice(long highPrice4) {
        // setHighPrice writes highPrice4, and setLowPrice below writes lowPrice3.
        this.highPrice4=highPrice4;
    }
    /**
     * 基准价
     * @return
     */
    public long getLowPrice3() {
        return lowPrice3;
    }
    /**
     * 基准价
     * @return
     */
    public void setLowPrice(long lowPrice3) {
        this.lowPrice3=lowPrice3;
    }
}
