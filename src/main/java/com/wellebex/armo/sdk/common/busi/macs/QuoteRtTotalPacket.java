/*
 * Decodes answer 1547 into an array of per-minute totals, which getSize and getTotal then read.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * 分时持仓量(1547)应答, 小端: 16 字节包头 + 个数(4) + 每分钟的持仓量(4, 无符号) × 个数
 */
public class QuoteRtTotalPacket extends QuotePacket {

    public static final int FUNCTION_ID = 1547;

    private long[] totals = new long[0];

    public QuoteRtTotalPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
        // Field initializers such as totals run after super(data) returns, so this parse call is
        // what leaves totals filled.
        parse(data);
    }

    @Override
    public boolean parse(byte[] body) {
        try {
            answer = new AnswerData(body);
            int count = ByteArrayUtil.readIntLE(body, 16);
            // The count is clamped to what the body holds: a 32-byte body with count 5 gives
            // (32-20)/4 = 3 values, and a negative count gives 0.
            long[] values = new long[Math.max(0, Math.min(count, (body.length - 20) / 4))];
            for (int i = 0; i < values.length; i++) {
                values[i] = ByteArrayUtil.readUIntLE(body, 20 + 4 * i);
            }
            // Assigned only after the loop, so an exception part-way through keeps the previous
            // totals.
            totals = values;
            return true;
        } catch (Exception e) {
            setErrorInfo("行情报文解包失败！");
            return false;
        }
    }

    /** 分钟数 */
    public int getSize() {
        return totals.length;
    }

    /** 第 index 分钟的持仓量 */
    public long getTotal(int index) {
        // An out-of-range index yields 0 instead of throwing.
        return index >= 0 && index < totals.length ? totals[index] : 0;
    }
}
