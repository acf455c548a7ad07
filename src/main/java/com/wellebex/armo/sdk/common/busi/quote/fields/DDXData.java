/*
 * Holds one DDX record decoded from a fixed 20-byte little-endian layout: an 8-byte code info
 * followed by three 4-byte floats for volume, amount and ratio.
 */
package com.wellebex.armo.sdk.common.busi.quote.fields;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * DDX数据
 */
public class DDXData {
    private CodeInfo codeInfo; // 代码信息
    private float volume;
    private float amount;
    private float ratio;

    public DDXData(byte[] data) throws Exception {
        this(data, 0);
    }

    /**
     * The caller must supply 20 bytes from offset.
     */
    public DDXData(byte[] data, int offset) throws Exception {
        int pOffset = offset;

        codeInfo = new CodeInfo(data, pOffset);
        pOffset += 8;
        volume = ByteArrayUtil.readFloatLE(data, pOffset);
        pOffset += Float.SIZE / 8;
        amount = ByteArrayUtil.readFloatLE(data, pOffset);
        pOffset += Float.SIZE / 8;
        ratio = ByteArrayUtil.readFloatLE(data, pOffset);
    }

    public CodeInfo getCodeInfo() {
        return codeInfo;
    }

    public float getVolume() {
        return volume;
    }

    public float getAmount() {
        return amount;
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * Always 8 + 3 × 4 = 20, independent of the data, which lets AnsDDX step between records.
     */
    public int getLength() {
        return 8 + Float.SIZE / 8 * 3;
    }

    /**
     * Null on either side gives false; otherwise equality is CodeInfo.equals.
     */
    public boolean matchesCode(CodeInfo codeInfo) {
        if (this.codeInfo == null || codeInfo == null) {
            return false;
        }

        return this.codeInfo.equals(codeInfo);
    }

}
