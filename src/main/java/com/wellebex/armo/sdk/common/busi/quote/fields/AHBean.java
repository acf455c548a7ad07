/*
 * Decodes and encodes one fixed 152-byte little-endian record that pairs an A side and an H side.
 * Each side has an 8-byte code info, a 24-byte UTF-8 name and four 8-byte values, and three shared
 * 8-byte values follow. The constructor walks the buffer with a running cursor, and toBytes writes
 * the same layout at fixed positions. Both must agree with getSize, which AnsMacsAHSort uses to
 * step from record to record.
 */
package com.wellebex.armo.sdk.common.busi.quote.fields;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.io.UnsupportedEncodingException;

/**
 * ah股数据行情结构
 */
public class AHBean {

    private CodeInfo codeInfoA; // 代码详细信息
    private String codeNameA; // 代码名称
    private long preClosePriceA;// 前收盘价
    private long newPriceA; // 最新价
    private long pxChangeRateA;// 涨跌幅
    private long turnoverRatioA;// 周转率
    private CodeInfo codeInfoH; // 代码详细信息
    private String codeNameH; // 代码名称
    private long preClosePriceH;// 前收盘价
    private long newPriceH; // 最新价
    private long pxChangeRateH;// 涨跌幅
    private long turnoverRatioH;// 周转率
    private long marketValueAH; // 市值
    private long premium; // 溢价
    private long premiumRate; // 溢价率

    /**
     * Reads the record starting at offset, and the caller must supply at least 152 bytes from
     * there. The cursor moves by each field's fixed width, so the A block ends at offset+64 and
     * the H block at offset+128, matching the positions used by toBytes.
     */
    public AHBean(byte[] data, int offset) {
        int pOffset = offset;
        // The code info is taken as 8 bytes long, which is why the cursor moves by 8 right after
        // it.
        codeInfoA = new CodeInfo(data, pOffset);
        pOffset += 8;

        try {
            // All 24 bytes are decoded, so any padding after a shorter name stays in the string.
            // UTF-8 is always supported by the Java platform, so the catch branch does not run in
            // practice.
            codeNameA = new String(data, pOffset, 24, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            System.out.println(e);
        }
        pOffset += 24;

        // Values are kept as the raw little-endian 64-bit integers read, with no scaling applied
        // here.
        this.preClosePriceA = ByteArrayTool.readLongLE(data, pOffset);
        pOffset += 8;

        this.newPriceA = ByteArrayTool.readLongLE(data, pOffset);
        pOffset += 8;

        this.pxChangeRateA = ByteArrayTool.readLongLE(data, pOffset);
        pOffset += 8;

        this.turnoverRatioA = ByteArrayTool.readLongLE(data, pOffset);
        pOffset += 8;

        // The H block repeats the A block's layout exactly, starting 64 bytes into the record.
        codeInfoH = new CodeInfo(data, pOffset);
        pOffset += 8;

        try {
            codeNameH = new String(data, pOffset, 24, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            System.out.println(e);
        }
        pOffset += 24;

        this.preClosePriceH = ByteArrayTool.readLongLE(data, pOffset);
        pOffset += 8;

        this.newPriceH = ByteArrayTool.readLongLE(data, pOffset);
        pOffset += 8;

        this.pxChangeRateH = ByteArrayTool.readLongLE(data, pOffset);
        pOffset += 8;

        this.turnoverRatioH = ByteArrayTool.readLongLE(data, pOffset);
        pOffset += 8;

        this.marketValueAH = ByteArrayTool.readLongLE(data, pOffset);
        pOffset += 8;

        this.premium = ByteArrayTool.readLongLE(data, pOffset);
        pOffset += 8;

        // The cursor is not advanced after this read because the record ends here.
        this.premiumRate = ByteArrayTool.readLongLE(data, pOffset);
    }

    /**
     * Builds a new zero-filled array of getSize bytes and copies each field to its fixed position.
     * Both code infos and both names must be non-null, or a NullPointerException is thrown.
     */
    public byte[] toBytes(int mode) {
        int Len = getSize();
        byte[] bytesTmp = new byte[Len];
        // Only the first 8 bytes of the code info's byte form are copied.
        System.arraycopy(this.getCodeInfoA().toByteArray(), 0, bytesTmp, 0, 8);

        byte[] strData = null;
        try {
            strData = this.getCodeNameA().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            strData = new byte[24];
        }
        // A name is cut to 24 bytes, and a shorter one leaves the rest of its slot zero. For
        // example, a 6-byte name fills bytes 8 to 13, and bytes 14 to 31 stay zero.
        System.arraycopy(strData, 0, bytesTmp, 8, strData.length > 24 ? 24 : strData.length);
        System.arraycopy(ByteArrayUtil.longToBytesLE(this.preClosePriceA), 0, bytesTmp, 32, 8);
        System.arraycopy(ByteArrayUtil.longToBytesLE(this.newPriceA), 0, bytesTmp, 40, 8);
        System.arraycopy(ByteArrayUtil.longToBytesLE(this.pxChangeRateA), 0, bytesTmp, 48, 8);
        System.arraycopy(ByteArrayUtil.longToBytesLE(this.turnoverRatioA), 0, bytesTmp, 56, 8);

        // The H block mirrors the A block, shifted by 64: code at 64, name at 72, then four longs
        // at 96, 104, 112 and 120.
        System.arraycopy(this.getCodeInfoH().toByteArray(), 0, bytesTmp, 64, 8);
        try {
            strData = this.getCodeNameH().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            strData = new byte[24];
        }
        System.arraycopy(strData, 0, bytesTmp, 72, strData.length > 24 ? 24 : strData.length);
        System.arraycopy(ByteArrayUtil.longToBytesLE(this.preClosePriceH), 0, bytesTmp, 96, 8);
        System.arraycopy(ByteArrayUtil.longToBytesLE(this.newPriceH), 0, bytesTmp, 104, 8);
        System.arraycopy(ByteArrayUtil.longToBytesLE(this.pxChangeRateH), 0, bytesTmp, 112, 8);
        System.arraycopy(ByteArrayUtil.longToBytesLE(this.turnoverRatioH), 0, bytesTmp, 120, 8);
        // The shared values sit at 128, 136 and 144, so the last write ends exactly at byte 151.
        System.arraycopy(ByteArrayUtil.longToBytesLE(this.marketValueAH), 0, bytesTmp, 128, 8);
        System.arraycopy(ByteArrayUtil.longToBytesLE(this.premium), 0, bytesTmp, 136, 8);
        System.arraycopy(ByteArrayUtil.longToBytesLE(this.premiumRate), 0, bytesTmp, 144, 8);

        return bytesTmp;
    }

    /**
     * Two code-info-and-name pairs of 8 + 24 bytes, plus eleven 8-byte longs, give 32 + 32 + 88 =
     * 152. The size is fixed and does not depend on field values.
     */
    public int getSize() {
        return 8 + 24 + 8 + 24 + 8 * 11;
    }

    public CodeInfo getCodeInfoA() {
        return codeInfoA;
    }

    public void setCodeInfoA(CodeInfo codeInfoA) {
        this.codeInfoA = codeInfoA;
    }

    public String getCodeNameA() {
        return codeNameA;
    }

    public void setCodeNameA(String codeNameA) {
        this.codeNameA = codeNameA;
    }

    public long getPreClosePriceA() {
        return preClosePriceA;
    }

    public void setPreClosePriceA(long preClosePriceA) {
        this.preClosePriceA = preClosePriceA;
    }

    public long getNewPriceA() {
        return newPriceA;
    }

    public void setNewPriceA(long newPriceA) {
        this.newPriceA = newPriceA;
    }

    public long getPxChangeRateA() {
        return pxChangeRateA;
    }

    public void setPxChangeRateA(long pxChangeRateA) {
        this.pxChangeRateA = pxChangeRateA;
    }

    public long getTurnoverRatioA() {
        return turnoverRatioA;
    }

    public void setTurnoverRatioA(long turnoverRatioA) {
        this.turnoverRatioA = turnoverRatioA;
    }

    public CodeInfo getCodeInfoH() {
        return codeInfoH;
    }

    public void setCodeInfoH(CodeInfo codeInfoH) {
        this.codeInfoH = codeInfoH;
    }

    public String getCodeNameH() {
        return codeNameH;
    }

    public void setCodeNameH(String codeNameH) {
        this.codeNameH = codeNameH;
    }

    public long getPreClosePriceH() {
        return preClosePriceH;
    }

    public void setPreClosePriceH(long preClosePriceH) {
        this.preClosePriceH = preClosePriceH;
    }

    public long getNewPriceH() {
        return newPriceH;
    }

    public void setNewPriceH(long newPriceH) {
        this.newPriceH = newPriceH;
    }

    public long getPxChangeRateH() {
        return pxChangeRateH;
    }

    public void setPxChangeRateH(long pxChangeRateH) {
        this.pxChangeRateH = pxChangeRateH;
    }

    public long getTurnoverRatioH() {
        return turnoverRatioH;
    }

    public void setTurnoverRatioH(long turnoverRatioH) {
        this.turnoverRatioH = turnoverRatioH;
    }

    public long getMarketValueAH() {
        return marketValueAH;
    }

    public void setMarketValueAH(long marketValueAH) {
        this.marketValueAH = marketValueAH;
    }

    public long getPremium() {
        return premium;
    }

    public void setPremium(long premium) {
        this.premium = premium;
    }

    public long getPremiumRate() {
        return premiumRate;
    }

    public void setPremiumRate(long premiumRate) {
        this.premiumRate = premiumRate;
    }

    @Override
    public String toString() {
        return "AHBean [codeInfoA=" + codeInfoA + ", codeNameA=" + codeNameA + ", preClosePriceA=" + preClosePriceA + ", newPriceA=" + newPriceA + ", pxChangeRateA=" + pxChangeRateA + ", turnoverRatioA=" + turnoverRatioA + ", codeInfoH=" + codeInfoH + ", codeNameH=" + codeNameH + ", preClosePriceH=" + preClosePriceH + ", newPriceH=" + newPriceH + ", pxChangeRateH=" + pxChangeRateH + ", turnoverRatioH=" + turnoverRatioH + ", marketValueAH=" + marketValueAH + ", premium=" + premium + ", premiumRate=" + premiumRate + "]";
    }

}
