/*
 * Decodes one variable-length market record of the 5006 reply. It reads the check block and the
 * name, builds a marketType entry from them, then walks the type list. Each type's size depends on
 * its time-segment count. The length field records how far the walk went, so the caller can step
 * to the next market.
 */
package com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit;

import com.wellebex.armo.quote.initdata.SecuTypeTime;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.io.UnsupportedEncodingException;

/**
 * 简易初始化(5006)中的一个市场, 小端:
 * SecuCRC(8) + 市场名称(20, GBK) + 品种个数(2) + 品种 × 个数;
 * 品种: 类型代码(2) + 名称(20) + 证券个数(2) + 分页数(2) + 价格单位(2) + 时段个数(2) + 时段(4) × 个数
 */
public class SimpleSecuMarketData {
    private static final int NAME_LENGTH = 20;

    public SecuCRC secuCrc;
    /** 市场名称 */
    public String name;
    /** 市场自身: code 为市场代码, name 为市场名称 */
    public SimpleSecuType marketType;
    public SimpleSecuType[] secuTypes;
    /** 本记录的字节数 */
    public int length;

    public SimpleSecuMarketData(byte[] data, int offset) throws UnsupportedEncodingException {
        int start = offset;
        secuCrc = new SecuCRC(data, offset);
        offset += SecuCRC.LENGTH;
        name = readName(data, offset);
        offset += NAME_LENGTH;
        marketType = new SimpleSecuType();
        // Masking keeps the market code unsigned, so a raw short of -32512 becomes 33024.
        marketType.code = marketType.codeType = secuCrc.market & 0xFFFF;
        marketType.name = name;
        marketType.count = secuCrc.count;
        int typeCount = ByteArrayUtil.readUShortLE(data, offset);
        offset += 2;
        secuTypes = new SimpleSecuType[typeCount];
        for (int i = 0; i < typeCount; i++) {
            SimpleSecuType t = new SimpleSecuType();
            t.code = t.codeType = ByteArrayUtil.readUShortLE(data, offset);
            t.name = readName(data, offset + 2);
            // The code and name were both read relative to the old offset, so the cursor moves
            // past them by 22 bytes in one step afterward.
            offset += 2 + NAME_LENGTH;
            t.count = ByteArrayUtil.readShortLE(data, offset);
            t.pageCount = ByteArrayUtil.readUShortLE(data, offset + 2);
            t.priceUnit = ByteArrayUtil.readUShortLE(data, offset + 4);
            int timeCount = ByteArrayUtil.readUShortLE(data, offset + 6);
            // Moves past the four 2-byte fields just read to reach the time segments.
            offset += 8;
            t.tradeTimes = new SecuTypeTime[timeCount];
            for (int j = 0; j < timeCount; j++) {
                t.tradeTimes[j] = new SecuTypeTime(data, offset);
                offset += SecuTypeTime.LENGTH;
            }
            secuTypes[i] = t;
        }
        // Example: a market with one type that has two segments spans 8 + 20 + 2 + 22 + 8 + 2 ×
        // SecuTypeTime.LENGTH bytes.
        length = offset - start;
    }

    private static String readName(byte[] data, int offset) throws UnsupportedEncodingException {
        // Decodes all 20 bytes as GBK. trim then removes padding spaces and NUL bytes at both
        // ends, since both are at or below U+0020.
        return new String(data, offset, NAME_LENGTH, "GBK").trim();
    }
}
