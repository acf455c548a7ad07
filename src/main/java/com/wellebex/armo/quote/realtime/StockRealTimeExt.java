/*
 * Parses an extended stock quote record. It reads a 2-byte sequence number and a 2-byte status
 * code, then a full HSStockRealTimeData record, then a StockRealTimeExt_Other block. The inner
 * record's base fields are copied into this object's inherited fields, so the base getters answer
 * the same as the inner record. The total size depends on the configured type through the inner
 * record's size.
 */
package com.wellebex.armo.quote.realtime;

import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;

/**
 * <p>Title: 股票实时行情扩展数据</p>
 * <p>Description: 股票实时行情扩展数据</p>
 */
public class StockRealTimeExt extends AbstractRealTimeData {
	/**
	 * 2 + 2 + 112 + 20 = 136 bytes when the type is not 64.
	 */
	public static final int SIZE_32 = 2 + 2 + HSStockRealTimeData.SIZE_32 + StockRealTimeExt_Other.SIZE ;
	/**
	 * 2 + 2 + 160 + 20 = 184 bytes under type 64.
	 */
	public static final int SIZE_64 = 2 + 2 + HSStockRealTimeData.SIZE_64 + StockRealTimeExt_Other.SIZE ;
    private short sequenceNo, statusCode;

    private HSStockRealTimeData stockData;
    private StockRealTimeExt_Other other;

    public StockRealTimeExt(byte[] b) throws Exception {
        this(b, 0);
    }

    public StockRealTimeExt(byte[] b, int offset) throws Exception {
        //解析序列号
        sequenceNo = ByteArrayTool.readShortLE(b, offset);
        offset+=2;

        //解析数据标志
        statusCode = ByteArrayTool.readShortLE(b, offset);
        offset+=2;

        //解析基本扩展行情
        stockData = new HSStockRealTimeData(b, offset);
        // Advancing by the inner record's own size keeps the other block aligned under either
        // layout.
        offset += stockData.getRecordSize();

        HSStockRealTimeData data = stockData;

        // The copies are taken once; the inner record stays reachable through getStockData.
        totalAmount = data.getTotalAmount();
        preClose = data.getPreClose();
        status = data.getStatus();
        highPrice = data.getHighPrice();
        lowPrice = data.getLowPrice();
        flag = data.getFlag();
        latestPrice = data.getLatestPrice();
        openPrice = data.getOpenPrice();
        holdings = data.getHoldings();
        totalVolume = data.getTotalVolume();
        tradeVolume = data.getTradeVolume();
        ratio = data.getRatio();

        //解析增加扩展数据
        other= new StockRealTimeExt_Other(b,offset);

    }

    /**
     * 序列号
     * @return short
     */
    public short getSequenceNo() {
        return sequenceNo;
    }

    /**
     * 数据标志
     * @return short
     */
    public short getStatusCode() {
        return statusCode;
    }
    /**
     * 返回股票实时行情基础数据
     * @return
     */
    public HSStockRealTimeData getStockData() {
        return stockData;
    }
    /**
     * 返回股票实时行情另外一大块数据
     * @return
     */
    public StockRealTimeExt_Other getOther() {
        return other;
    }

    /**
     * 获取实时行情扩展数据的长度
     *
     * @return int
     */
    @Override
    public int getRecordSize() {
    	// Must follow the same type test as HSStockRealTimeData so the reported length matches the
    	// bytes consumed.
    	if(DtkConfig.getInstance().getType() == 64) {
    		return SIZE_64;
    	} else {
    		return SIZE_32;
    	}
    }
}
