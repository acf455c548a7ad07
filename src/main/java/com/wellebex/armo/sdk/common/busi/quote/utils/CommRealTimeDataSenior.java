/*
 * Parses one record made of an 8-byte CodeInfo followed by a multi-level real-time block that
 * starts right after it, and reports the record's total length so a caller can step to the next
 * record in the same buffer.
 */
package com.wellebex.armo.sdk.common.busi.quote.utils;

import com.wellebex.armo.quote.CodeInfo;

/**
 * 港股多档(十档)行情的一条记录: 代码(8) + 十档行情(HSHKStockRealTimeMultiLevel, 313 字节)
 */
public class CommRealTimeDataSenior {

    private CodeInfo codeInfo;
    private HSHKStockRealTimeMultiLevel realTimeData;

    public CommRealTimeDataSenior(byte[] data, int offset) throws Exception {
        codeInfo = new CodeInfo(data, offset);
        realTimeData = new HSHKStockRealTimeMultiLevel(data, offset + 8);
    }

    public CodeInfo getCodeInfo() {
        return codeInfo;
    }

    public HSHKStockRealTimeMultiLevel getRealTimeData() {
        return realTimeData;
    }

    /** 本记录的字节数 */
    public int getSize() {
        // If getPacketSize returns 313, the record spans 321 bytes and the next one begins at
        // offset + 321.
        return 8 + realTimeData.getPacketSize();
    }
}
