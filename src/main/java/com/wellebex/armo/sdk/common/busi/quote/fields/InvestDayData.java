/*
 * Decodes one fixed-layout day record of the 5010 reply. The constructor reads eight little-endian
 * ints at 4-byte steps from the given offset. getSize tells the caller how far to advance to reach
 * the next record.
 */
package com.wellebex.armo.sdk.common.busi.quote.fields;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * 成交眼(5010)的一条日记录, 小端: 日期 yyyymmdd(4) 开(4) 高(4) 低(4) 收(4) 柱色(4) 信号色(4) 信号类型(4);
 * 记录宽度由应答给出(setWidth), 不小于 32
 */
public class InvestDayData {
    public static final int LENGTH = 32;

    private int date;
    private int openPrice;
    private int maxPrice;
    private int minPrice;
    private int closePrice;
    private int barColor;
    private int signalColor;
    private int signalType;
    private short width;

    /**
     * Reads bytes offset through offset + 31. Any further bytes in a wider record are left for
     * getSize to skip.
     */
    public InvestDayData(byte[] data, int offset) {
        date = ByteArrayUtil.readIntLE(data, offset);
        openPrice = ByteArrayUtil.readIntLE(data, offset + 4);
        maxPrice = ByteArrayUtil.readIntLE(data, offset + 8);
        minPrice = ByteArrayUtil.readIntLE(data, offset + 12);
        closePrice = ByteArrayUtil.readIntLE(data, offset + 16);
        barColor = ByteArrayUtil.readIntLE(data, offset + 20);
        signalColor = ByteArrayUtil.readIntLE(data, offset + 24);
        signalType = ByteArrayUtil.readIntLE(data, offset + 28);
    }

    public void setWidth(short width) {
        this.width = width;
    }

    /** 记录字节数: 应答给出的宽度, 未给出时为 32 */
    public int getSize() {
        // A width that is not above 32 falls back to 32. Width 40 gives 40, while width 20 or the
        // unset default of 0 gives 32.
        return width > LENGTH ? width : LENGTH;
    }

    public long getDate() {
        return date;
    }

    public int getOpenPrice() {
        return openPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public int getClosePrice() {
        return closePrice;
    }

    public int getBarColor() {
        return barColor;
    }

    public int getSignalColor() {
        return signalColor;
    }

    public int getSignalType() {
        return signalType;
    }
}
