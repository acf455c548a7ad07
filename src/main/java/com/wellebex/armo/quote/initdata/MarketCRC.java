/*
 * Market type and CRC pair that converts both ways with a 6-byte little-endian form.
 */
package com.wellebex.armo.quote.initdata;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * 市场校验码: 市场类型(short) + CRC(int), 共 6 字节小端
 */
public class MarketCRC {
    public static final int LENGTH = 6;

    public short m_nType;
    public int m_lCRC;

    public MarketCRC(short type, int crc) {
        m_nType = type;
        m_lCRC = crc;
    }

    public MarketCRC(byte[] data, int offset) {
        // The type occupies bytes 0-1 and the CRC bytes 2-5 from offset. toBytes writes the same
        // layout, so a round trip returns equal values.
        this(ByteArrayUtil.readShortLE(data, offset), ByteArrayUtil.readIntLE(data, offset + 2));
    }

    public short getMarketType() {
        return m_nType;
    }

    public int getCRC() {
        return m_lCRC;
    }

    public byte[] toBytes() {
        byte[] data = new byte[LENGTH];
        ByteArrayUtil.writeShortLE(m_nType, data, 0);
        ByteArrayUtil.writeIntLE(m_lCRC, data, 2);
        return data;
    }
}
