/*
 * Parses one extended real-time record. The layout is a 2-byte sequence number, a 2-byte status
 * code, and an 8-byte CodeInfo. Next comes an "other data" block of 24 or 36 bytes, and finally
 * the real-time block. AbstractRealTimeData.parse builds that block from the CodeInfo. The size
 * chosen for the other-data block is kept in RECORD_SIZE, and getDataLength adds it to the fixed
 * parts.
 */
package com.wellebex.armo.quote.realtime;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.StockOtherData;
import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;

/**
 * <p>Title: 扩展实时行情各产品的实时数据</p>
 * <p>Description: 包含各个实时行情各产品的实时数据</p>
 */
public class RealTimeExtData extends RealTimeData {
    // 标志
    private short statusCode;
    // 序号
    private short sequenceNo;

    /**
     * 构造函数
     */
    public RealTimeExtData() {

    }

    /**
     * 构造函数 默认offset为0
     * @param b byte[]
     * @throws Exception
     */
    public RealTimeExtData(byte[] b) throws Exception {
        this(b, 0);
    }

    /**
     * 构造函数
     * @param b byte[]
     * @param offset int
     * @throws Exception
     */
    public RealTimeExtData(byte[] b, int offset) throws Exception {
        // 解析标志
        sequenceNo = ByteArrayTool.readShortLE(b, offset);
        // The sequence number comes first, then the status code.
        offset += 2;

        statusCode = ByteArrayTool.readShortLE(b, offset);
        offset += 2;

        // 解析基本行情
        CodeInfo info = new CodeInfo(b, offset);
        setCodeInfo(info);
        // CodeInfo occupies 8 bytes; the offset is advanced here because the CodeInfo constructor
        // does not return a length.
        offset += 8;

        // 解析其它信息
        StockOtherData otherData =null;
        if(DtkConfig.getInstance().getType() == 64) {
	        // Only the high byte of the code type is compared. For example, 0x1205 masks to 0x1200
	        // and takes the 36-byte layout; any type not listed takes 24 bytes.
	        int codeType = info.getCodeType()&0xFF00;
	        if (codeType == 0x1100 || codeType == 0x1200 || codeType == 0x1300 ||codeType == 0x6100
	            ||codeType == 0x1003 ) {
	            otherData = new StockOtherData(b, offset, true);
	            offset += 36;
	            RECORD_SIZE=36;
	        }
	        else {
	            otherData = new StockOtherData(b, offset, false);
	            offset += 24;
	            RECORD_SIZE=24;
	        }
        } else {
            otherData = new StockOtherData(b, offset, false);
            offset += 24;
            RECORD_SIZE=24;
        }

        setOtherData(otherData);

        // 解析实时数据部分
        AbstractRealTimeData realTimeData = AbstractRealTimeData.parse(info, b, offset, true);
        // The real-time block starts right after the other-data block. Its concrete type is
        // decided by parse from the CodeInfo.
        setRealTimeData(realTimeData);
    }

    /**
     * 返回序号
     * @return short
     */
    public short getSequenceNo() {
        return sequenceNo;
    }

    /**
     * 返回数据标志
     * @return short
     */
    public short getStatusCode() {
        return statusCode;
    }

    /**
     * For example, with RECORD_SIZE 36 the length is 36 + 12 + 128 = 176; with 24 it is 164.
     */
    @Override
    public int getDataLength(){
        //其它信息长度 + 8（代码）+ 2（序号）+ 2（数据标志）+ 128
        return RECORD_SIZE + 8 + 2 + 2 + 128;
    }
}
