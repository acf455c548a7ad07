/*
 * Decodes one stock's money flow: a 56-byte summary at fixed offsets, followed by five 96-byte
 * detail groups, 536 bytes in all.
 */
package com.wellebex.armo.quote.moneyflow;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;

/**
 * 一只股票的资金流向, 小端: 代码(8) 类型(1) 保留(3) 序号(4) 涨跌幅(4 float) 成交笔数(4)
 * 成交额(8) 买入量(8) 卖出量(8) 净量(8), 然后 5 组明细(MoneyFlowInfoData)
 */
public class MoneyFlowData {
    public static final int SIZE = 56 + 5 * MoneyFlowInfoData.SIZE;

    private CodeInfo codeInfo;
    private char flowType;
    private long sequence;
    private float changeRatio;
    private long tradeCount;
    private long totalAmount;
    private long buyVolume;
    private long sellVolume;
    private long netVolume;
    private final MoneyFlowInfoData[] infos = new MoneyFlowInfoData[5];

    public MoneyFlowData(byte[] data, int offset) {
        codeInfo = new CodeInfo(data, offset);
        // Masking with 0xFF maps the byte to 0-255, so byte values above 127 do not become large
        // chars.
        flowType = (char) (data[offset + 8] & 0xFF);
        // Bytes 9 to 11 are reserved, so the sequence is read at offset 12.
        sequence = ByteArrayTool.readUIntLE(data, offset + 12);
        changeRatio = ByteArrayTool.readFloatLE(data, offset + 16);
        tradeCount = ByteArrayTool.readUIntLE(data, offset + 20);
        // From offset 24, four 8-byte fields follow back to back and end at byte 56, where the
        // details begin.
        totalAmount = ByteArrayTool.readLongLE(data, offset + 24);
        buyVolume = ByteArrayTool.readLongLE(data, offset + 32);
        sellVolume = ByteArrayTool.readLongLE(data, offset + 40);
        netVolume = ByteArrayTool.readLongLE(data, offset + 48);
        for (int i = 0; i < infos.length; i++) {
            // Detail group i starts at offset + 56 + i * 96, so the fifth group starts at offset +
            // 440.
            infos[i] = new MoneyFlowInfoData(data, offset + 56 + i * MoneyFlowInfoData.SIZE);
        }
    }

    public CodeInfo getCodeInfo() { return codeInfo; }
    public char getFlowType() { return flowType; }
    public long getSequence() { return sequence; }
    public float getChangeRatio() { return changeRatio; }
    public long getTradeCount() { return tradeCount; }
    public long getTotalAmount() { return totalAmount; }
    public long getBuyVolume() { return buyVolume; }
    public long getSellVolume() { return sellVolume; }
    public long getNetVolume() { return netVolume; }
    /**
     * The five accessors map to infos[0] through infos[4], in buffer order.
     */
    public MoneyFlowInfoData getFlowInfo1() { return infos[0]; }
    public MoneyFlowInfoData getFlowInfo2() { return infos[1]; }
    public MoneyFlowInfoData getFlowInfo3() { return infos[2]; }
    public MoneyFlowInfoData getFlowInfo4() { return infos[3]; }
    public MoneyFlowInfoData getFlowInfo5() { return infos[4]; }
}
