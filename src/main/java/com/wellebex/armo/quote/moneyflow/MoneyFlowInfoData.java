/*
 * Decodes a 96-byte block of eight floats followed by eight 8-byte integers, exposed by index
 * through numbered getters.
 */
package com.wellebex.armo.quote.moneyflow;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;

/**
 * 资金流向的一组明细, 定长 96 字节小端: 8 个 float 数值 + 8 个 8 字节整数值
 */
public class MoneyFlowInfoData {
    /**
     * 8 floats of 4 bytes plus 8 longs of 8 bytes gives 32 + 64 = 96.
     */
    public static final int SIZE = 8 * 4 + 8 * 8;

    private final float[] values = new float[8];
    private final long[] longValues = new long[8];

    public MoneyFlowInfoData(byte[] data, int offset) {
        for (int i = 0; i < 8; i++) {
            values[i] = ByteArrayTool.readFloatLE(data, offset + i * 4);
            // One loop fills both arrays: float i is at offset + 4i and long i is at offset + 32 +
            // 8i, so index 3 (getLongValue4) sits at offset + 56.
            longValues[i] = ByteArrayTool.readLongLE(data, offset + 32 + i * 8);
        }
    }

    /**
     * getValueN and getLongValueN return element N-1 of their array.
     */
    public float getValue1() { return values[0]; }
    public float getValue2() { return values[1]; }
    public float getValue3() { return values[2]; }
    public float getValue4() { return values[3]; }
    public float getValue5() { return values[4]; }
    public float getValue6() { return values[5]; }
    public float getValue7() { return values[6]; }
    public float getValue8() { return values[7]; }

    public long getLongValue1() { return longValues[0]; }
    public long getLongValue2() { return longValues[1]; }
    public long getLongValue3() { return longValues[2]; }
    public long getLongValue4() { return longValues[3]; }
    public long getLongValue5() { return longValues[4]; }
    public long getLongValue6() { return longValues[5]; }
    public long getLongValue7() { return longValues[6]; }
    public long getLongValue8() { return longValues[7]; }
}
