/*
 * Computes a volume ratio for each bar. The amounts of bars whose close rose, fell or stayed level
 * against the previous close are summed over a sliding window of PERIODS[0] bars. Each bar's value
 * is (up + equal/2) / (down + equal/2) * 100. recalculate runs from the constructor and from
 * setDayData; the getters return 0 when the list is absent or the index is out of range.
 */
package com.wellebex.armo.sdk.common.busi.quote.kline;

import com.wellebex.armo.quote.kline.StockCompDayDataEx;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @ClassName: Kline_VR
 * @Description: 买卖气势指标
 * 
 */
public class Kline_VR {
    private List<Float> vrValues;
    private List<StockCompDayDataEx> dayData = null;
    // VR周期数
    public static int[] PERIODS = new int[] {
        24
    };
    private final int defaultPeriod = 24;
    /**
     * Overwritten from PERIODS[0] on each recalculate that gets past the null check; defaultPeriod
     * applies only until then.
     */
    private int period = defaultPeriod;

    public Kline_VR(List<StockCompDayDataEx> _dayData) {
        dayData = _dayData;
        recalculate();
    }
    
    public void setDayData(List<StockCompDayDataEx> _dayData) {
        dayData = _dayData;
        recalculate();
    }

    /**
     * 设置vr参数
     * 
     * @param sParams int[]
     */
    public static void setPeriods(int[] sParams) {
        if (null == sParams || sParams.length <= 0) {
            return;
        }
        if (Arrays.equals(sParams, PERIODS)) {
            return;
        }
        PERIODS = sParams;
    }

    /**
     * 取VR值
     * 
     * @param index int
     * @return float
     */
    public float getVr(int index) {
        return (vrValues == null || index < 0 || index >= vrValues.size()) ? 0.0f : vrValues.get(index).floatValue();
    }

    /**
     * @return float
     */
    public float getMax() {
        // Takes the range from dayData's size, which matches the size of vrValues after a
        // recalculate.
        return (dayData == null || dayData.size() == 0) ? 0.0f : getMaxInRange(0, dayData.size() - 1);
    }

    /**
     * @param start int
     * @param end int
     * @return float
     */
    public float getMaxInRange(int start, int end) {
        return (vrValues == null || vrValues.size() <= 0) ? 0.0f : QuoteTool.maxInRange(vrValues, start, end).floatValue();
    }

    /**
     * @return float
     */
    public float getMin() {
        return (dayData == null || dayData.size() == 0) ? 0.0f : getMinInRange(0, dayData.size() - 1);
    }

    /**
     * @param start int
     * @param end int
     * @return float
     */
    public float getMinInRange(int start, int end) {
        return (vrValues == null || vrValues.size() <= 0) ? 0.0f : QuoteTool.minInRange(vrValues, start, end).floatValue();
    }

    private void recalculate() {
        // A null list returns before clearing, so any values from an earlier list stay in place.
        if (dayData == null)
            return;
        int count = dayData.size();
        if (vrValues == null)
            vrValues = new ArrayList<Float>(count);
        vrValues.clear();
        // Bar 0 has no previous close, so it gets VR 0 and its amount counts as level.
        vrValues.add(0, Float.valueOf(0.0f)); //第一个值为0
        double up = 0.0, down = 0.0, equal = dayData.get(0).getAmount();

        period = PERIODS[0];

        int i;
        for (i = 1; i < count; i++) {
            if (dayData.get(i).getClose() > dayData.get(i - 1).getClose()) {
                up += dayData.get(i).getAmount();
            } else if (dayData.get(i).getClose() < dayData.get(i - 1).getClose()) {
                down += dayData.get(i).getAmount();
            } else {
                equal += dayData.get(i).getAmount();
            }

            // Removes the bar that leaves the window so the sums cover bars i-period+1 to i. Bar 0
            // leaves the level sum, where it was placed. Later bars are reclassified against their
            // own previous close to find the sum they were added to.
            if (i == period) {
                equal -= dayData.get(i - period).getAmount();
            } else if (i > period) {
                if (dayData.get(i - period).getClose() > dayData.get(i - period - 1).getClose()) {
                    up -= dayData.get(i - period).getAmount();
                } else if (dayData.get(i - period).getClose() < dayData.get(i - period - 1).getClose()) {
                    down -= dayData.get(i - period).getAmount();
                } else {
                    equal -= dayData.get(i - period).getAmount();
                }
            }

            // A near-zero denominator yields 100. For example, up 300, down 100 and level 200 give
            // (300+100)/(100+100)*100 = 200.
            if (QuoteTool.isZero((float) (down + equal / 2))) {
                // Index i equals the current size, so add(i, ...) appends.
                vrValues.add(i, Float.valueOf(100.0f));
            } else {
                vrValues.add(i, Float.valueOf((float) ((up + equal / 2.0) / (down + equal / 2.0) * 100.0)));
            }
        }
    }
}
