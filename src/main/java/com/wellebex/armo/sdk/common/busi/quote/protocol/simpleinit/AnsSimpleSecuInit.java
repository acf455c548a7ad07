/*
 * Parses the 5006 reply. After the base class reads the header, it reads the market count and
 * decodes that many consecutive market records, advancing by each record's own length.
 */
package com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.quote.DataHead;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * 简易初始化(5006)应答: 16 字节包头, 包体在 bodyOffset 处: 市场个数(2) + 保留(2) + SimpleSecuMarketData × 个数
 */
public class AnsSimpleSecuInit extends AnswerData {

    public SimpleSecuMarketData[] marketDatas;

    public AnsSimpleSecuInit(byte[] data, int offset, short bodyOffset) throws Exception {
        super(data, offset);
        if (head == null) {
            throw new Exception("5006 answer too short");
        }
        // With offset 0 and bodyOffset 16, the count sits at bytes 16 and 17, two reserved bytes
        // are skipped, and the first market starts at byte 20.
        int pos = offset + bodyOffset;
        int count = ByteArrayUtil.readUShortLE(data, pos);
        pos += 4;
        marketDatas = new SimpleSecuMarketData[count];
        for (int i = 0; i < count; i++) {
            marketDatas[i] = new SimpleSecuMarketData(data, pos);
            pos += marketDatas[i].length;
        }
    }

    public AnsSimpleSecuInit(byte[] data) throws Exception {
        this(data, 0, (short) DataHead.HEADER_LENGTH);
    }
}
