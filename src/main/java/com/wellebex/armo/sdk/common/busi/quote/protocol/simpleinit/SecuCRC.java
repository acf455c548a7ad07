/*
 * Decodes one market's 8-byte check block. SimpleSecuMarketData reads this block first and copies
 * its market code and count into the market entry.
 */
package com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * 简易初始化(5006)中一个市场的校验信息: 市场代码(2) + 证券个数(2) + 初始化日期 yyyymmdd(4), 小端
 */
public class SecuCRC {
    public static final int LENGTH = 8;

    /** 市场代码 */
    public short market;
    /** 初始化日期 yyyymmdd, 变化时客户端需重新初始化 */
    public int date;
    /** 证券个数 */
    public short count;

    public SecuCRC(byte[] data, int offset) {
        // Fields are read in wire order (market, then count, then date), which differs from their
        // declaration order.
        market = ByteArrayUtil.readShortLE(data, offset);
        count = ByteArrayUtil.readShortLE(data, offset + 2);
        date = ByteArrayUtil.readIntLE(data, offset + 4);
    }
}
