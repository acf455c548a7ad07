/*
 * One trading session stored as open and close minutes, read from and written to a 4-byte
 * little-endian form.
 */
package com.wellebex.armo.quote.initdata;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * 证券类型的一个交易时段:开市、收市时间(距零点的分钟数),各 2 字节小端
 */
public class SecuTypeTime {
    public static final int LENGTH = 4;

    private short openTime;
    private short closeTime;

    public SecuTypeTime(short openTime, short closeTime) {
        this.openTime = openTime;
        this.closeTime = closeTime;
    }

    public SecuTypeTime(byte[] data, int offset) {
        // Example: open 570 and close 690 count minutes from midnight, which is 09:30 and 11:30.
        this(ByteArrayUtil.readShortLE(data, offset), ByteArrayUtil.readShortLE(data, offset + 2));
    }

    public short getOpenTime() {
        return openTime;
    }

    public short getCloseTime() {
        return closeTime;
    }

    /**
     * Writes the fields in the same order they are read: open at 0 and close at 2.
     */
    public byte[] toBytes() {
        byte[] data = new byte[LENGTH];
        ByteArrayUtil.writeShortLE(openTime, data, 0);
        ByteArrayUtil.writeShortLE(closeTime, data, 2);
        return data;
    }
}
