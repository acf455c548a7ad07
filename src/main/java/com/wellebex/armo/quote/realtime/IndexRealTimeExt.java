/*
 * Decodes an index record that starts with sequence and status shorts and ends with extra fields,
 * and mirrors the embedded index values into the base class. The offset moves through each part in
 * order, and getRecordSize adds up the same parts.
 */
package com.wellebex.armo.quote.realtime;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;

/**
 * <p>Title: 指数实时行情扩展数据</p>
 * <p>Description: 序号(2) + 数据标志(2) + 指数实时数据 + 其它信息</p>
 */
public class IndexRealTimeExt extends AbstractRealTimeData {
    private short sequenceNo, statusCode;

    private HSIndexRealTimeData indexData;
    private IndexRealTimeExt_Other other;

    public IndexRealTimeExt(byte[] b, int offset) throws Exception {
        sequenceNo = ByteArrayTool.readShortLE(b, offset);
        offset += 2;
        statusCode = ByteArrayTool.readShortLE(b, offset);
        offset += 2;

        indexData = new HSIndexRealTimeData(b, offset);
        offset += indexData.getRecordSize();
        // Must run after indexData is parsed, because it reads from it.
        copyFrom(this, indexData);

        other = new IndexRealTimeExt_Other(b, offset);
    }

    /** 基类取值与内含的指数实时数据一致 */
    static void copyFrom(AbstractRealTimeData to, AbstractRealTimeData data) {
        to.totalAmount = data.getTotalAmount();
        to.preClose = data.getPreClose();
        to.status = data.getStatus();
        to.highPrice = data.getHighPrice();
        to.lowPrice = data.getLowPrice();
        to.flag = data.getFlag();
        to.latestPrice = data.getLatestPrice();
        to.openPrice = data.getOpenPrice();
        to.holdings = data.getHoldings();
        to.totalVolume = data.getTotalVolume();
        to.tradeVolume = data.getTradeVolume();
        to.ratio = data.getRatio();
    }

    public HSIndexRealTimeData getIndexData() {
        return indexData;
    }

    public IndexRealTimeExt_Other getOther() {
        return other;
    }

    @Override
    public int getRecordSize() {
        // Example: an index record of 100 bytes gives 104 plus IndexRealTimeExt_Other.SIZE.
        return 2 + 2 + indexData.getRecordSize() + IndexRealTimeExt_Other.SIZE;
    }
}
