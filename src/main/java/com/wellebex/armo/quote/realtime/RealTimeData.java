/*
 * Parses one real-time entry: the code info, a short other-data block, then market-specific data
 * chosen by AbstractRealTimeData.parse from the code info.
 */
package com.wellebex.armo.quote.realtime;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.StockOtherData;

/**
 * 实时行情(513)的一条记录: 代码(8) + 其它信息(24) + 按市场解析的实时数据
 */
public class RealTimeData {
    /** 其它信息长度 */
    protected int RECORD_SIZE = StockOtherData.SHORT_LENGTH;

    private CodeInfo codeInfo;
    private StockOtherData otherData;
    private AbstractRealTimeData realTimeData;

    public RealTimeData() {
    }

    public RealTimeData(byte[] b, int offset) throws Exception {
        codeInfo = new CodeInfo(b, offset);
        offset += CodeInfo.LENGTH;
        otherData = new StockOtherData(b, offset, false);
        // Advances by RECORD_SIZE; getDataLength uses the same field, so the parsed layout and the
        // reported length stay consistent.
        offset += RECORD_SIZE;
        realTimeData = AbstractRealTimeData.parse(codeInfo, b, offset);
    }

    /**
     * 本条记录所占字节数
     */
    public int getDataLength() {
        // Callers can step to the next entry with this length. A null body, as after the
        // no-argument constructor, counts as 0; an 8-byte code, a 24-byte other block and a
        // 60-byte body give 92.
        return CodeInfo.LENGTH + RECORD_SIZE + (realTimeData == null ? 0 : realTimeData.getRecordSize());
    }

    public CodeInfo getCodeInfo() {
        return codeInfo;
    }

    public void setCodeInfo(CodeInfo codeInfo) {
        this.codeInfo = codeInfo;
    }

    public StockOtherData getOtherData() {
        return otherData;
    }

    public void setOtherData(StockOtherData otherData) {
        this.otherData = otherData;
    }

    public AbstractRealTimeData getRealTimeData() {
        return realTimeData;
    }

    public void setRealTimeData(AbstractRealTimeData realTimeData) {
        this.realTimeData = realTimeData;
    }
}
