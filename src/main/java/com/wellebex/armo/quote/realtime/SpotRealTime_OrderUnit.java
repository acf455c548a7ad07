/*
 * Decodes one 8-byte spot order level: the price with readIntLE at offset, and the volume with
 * readUIntLE at offset + 4 into a long.
 */
package com.wellebex.armo.quote.realtime;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;

/**
 * 现货委托档位: 价格(4) + 委托量(4), 小端
 */
public class SpotRealTime_OrderUnit {
    public static final int SIZE = 8;

    private int price;
    private long volume;

    public SpotRealTime_OrderUnit(byte[] b, int offset) throws Exception {
        price = ByteArrayTool.readIntLE(b, offset);
        volume = ByteArrayTool.readUIntLE(b, offset + 4);
    }

    public int getPrice() {
        return price;
    }

    public long getVolume() {
        return volume;
    }
}
