/*
 * Static helpers for quote arithmetic: unit lookups per security type, tolerance checks for zero
 * and bad prices, summed session lengths, extremes over an index range of a numeric list, and hex
 * text for bytes. They keep no state. Only getPriceUnit reads the QuoteSimpleInitPacket singleton,
 * so its answer depends on whether init data has been loaded.
 */
package com.wellebex.armo.sdk.common.busi.tool;

import java.util.List;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.initdata.SecuTypeTime;
import com.wellebex.armo.quote.util.MarketTypeUtils;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;

/**
 * 行情计算工具
 */
public class QuoteTool {

    /**
     * Tolerance shared by isZero and isAbnormalPrice: magnitudes below it count as zero, and
     * prices not above it are abnormal.
     */
    private static final float ZERO = 0.000001f;

    /** 价格单位:初始化数据中证券类型的 priceUnit,未知时为 1000 */
    public static int getPriceUnit(CodeInfo code) {
        QuoteSimpleInitPacket init = QuoteSimpleInitPacket.getInstance();
        // Any missing piece (null code, no init packet, unknown code type, or a priceUnit that is
        // not positive) falls back to 1000.
        if (code != null && init != null) {
            SimpleSecuType type = init.getSecuType(code.getCodeType());
            if (type != null && type.priceUnit > 0) {
                return type.priceUnit;
            }
        }
        return 1000;
    }

    /** 每手股数:沪深股票 100,其他 1 */
    public static int getHandUnit(CodeInfo code) {
        // Only the market bits of the code type are compared; a null code or any other market
        // gives 1.
        if (code != null && MarketTypeUtils.getMarketBits(code.getCodeType()) == 0x1000) {
            return 100;
        }
        return 1;
    }

    /** 成交量单位 */
    public static int getVolumeUnit(CodeInfo code) {
        return getHandUnit(code);
    }

    public static boolean isZero(double value) {
        return Math.abs(value) < ZERO;
    }

    /** 价格为 0、负数或非数字时视为异常 */
    public static boolean isAbnormalPrice(double price) {
        return Double.isNaN(price) || Double.isInfinite(price) || price <= ZERO;
    }

    /** 各交易时段分钟数之和 */
    public static int totalTradingMinutes(List<SecuTypeTime> times) {
        int total = 0;
        if (times != null) {
            for (SecuTypeTime t : times) {
                // Null entries and sessions whose close is not after open add nothing; sessions
                // (570, 690) and (780, 900) give 240.
                if (t != null && t.getCloseTime() > t.getOpenTime()) {
                    total += t.getCloseTime() - t.getOpenTime();
                }
            }
        }
        return total;
    }

    public static <T extends Number> Float maxInRange(List<T> values, int start, int end) {
        return range(values, start, end, true, false);
    }

    public static <T extends Number> Float minInRange(List<T> values, int start, int end) {
        return range(values, start, end, false, false);
    }

    /** 区间内大于 0 的最小值 */
    public static <T extends Number> Float minPositiveInRange(List<T> values, int start, int end) {
        return range(values, start, end, false, true);
    }

    /**
     * Both bounds are inclusive and clamped to the list, so start -3, end 9 on a 5-element list
     * scans indices 0 to 4. Null items are skipped, and so are values at or below 0 when positive
     * is set. With no usable value the result is 0, never null.
     */
    private static <T extends Number> Float range(List<T> values, int start, int end, boolean max,
            boolean positive) {
        Float result = null;
        if (values != null) {
            int from = Math.max(0, start);
            int to = Math.min(values.size() - 1, end);
            for (int i = from; i <= to; i++) {
                T v = values.get(i);
                if (v == null || (positive && v.floatValue() <= 0)) {
                    continue;
                }
                float f = v.floatValue();
                if (result == null || (max ? f > result : f < result)) {
                    result = f;
                }
            }
        }
        return result == null ? Float.valueOf(0) : result;
    }

    public static String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            for (byte b : data) {
                // Masking after the shift drops sign extension, so byte -1 gives ff; output is
                // lowercase, high nibble first.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
        }
        return sb.toString();
    }
}
