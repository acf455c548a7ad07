/*
 * Computes Williams %R for every period in the shared static PERIODS and keeps one value list per
 * period, in the same order. For each bar, recalculate takes the highest high and the lowest
 * positive low over the last period bars through QuoteTool. It stores (highest - close) * 100 /
 * (highest - lowest). getWrList maps a period value back to its list by searching the current
 * PERIODS.
 */
package com.wellebex.armo.sdk.common.busi.quote.kline;

import com.wellebex.armo.quote.kline.StockCompDayDataEx;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @ClassName: Kline_WR
 * @Description: W%R威廉指标
 * 
 */
public class Kline_WR {
    private static int[] PERIODS = new int[] {
        14, 28
    };
    /**
     * The outer index follows PERIODS as it was at the last recalculate; each inner list has one
     * value per bar.
     */
    private List<List<Float>> wrValues;
    private List<StockCompDayDataEx> dayData = null;

    public Kline_WR(List<StockCompDayDataEx> _dayData) {
        dayData = _dayData;
        recalculate();
    }

    public void setDayData(List<StockCompDayDataEx> _dayData) {
        dayData = _dayData;
        recalculate();
    }

    /**
     * 设置WR参数
     * 
     * @param params int[]
     */
    public static void setPeriods(int[] params) {
        if (null == params || params.length < 2) {
            return;
        }
        if (Arrays.equals(params, PERIODS)) {
            return;
        }
        PERIODS = params;
    }

    /**
     * 获得某时刻的WR值
     * 
     * @param period int
     * @param index int
     * @return float
     */
    public float getWr(int period, int index) {
        // Returns 0 for a period that is not in PERIODS or for an index out of range.
        List<Float> list = getWrList(period);
        return (list == null || index < 0 || index >= list.size()) ? 0.0f : list.get(index).floatValue();
    }

    /**
     * 获取周期数组
     * 
     * @param period int
     * @return List<Float>
     */
    public List<Float> getWrList(int period) {
        if (wrValues == null)
            return null;
        // Returns the list for the first matching period, or null when the period is not found. If
        // PERIODS has changed since the last recalculate, the search uses the new array against
        // the old lists.
        for (int i = 0; i < PERIODS.length; i++) {
            if (period == PERIODS[i])
                return wrValues.get(i);
        }
        return null;
    }

    /**
     * @param period int
     * @param start int
     * @param end int
     * @return float
     */
    public float getMaxInRange(int period, int start, int end) {
        return (wrValues == null || wrValues.size() <= 0) ? 0.0f : QuoteTool.minInRange(getWrList(period), start, end).floatValue();
    }

    /**
     * @param period int
     * @param start int
     * @param end int
     * @return float
     */
    public float getMinInRange(int period, int start, int end) {
        return (wrValues == null || wrValues.size() <= 0) ? 100.0f : QuoteTool.maxInRange(getWrList(period), start, end).floatValue();
    }

    private void recalculate() {
        if (wrValues == null) {
            wrValues = new ArrayList<List<Float>>();
        } else {
            wrValues.clear();
        }

        // With null dayData the outer list stays empty.
        if (dayData == null)
            return;

        int ws = PERIODS.length;
        for (int j = 0; j < ws; j++) {
            wrValues.add(new ArrayList<Float>());
        }
        int count = dayData.size();
        // Highs and lows seen so far, grown by one bar per iteration so that the range queries see
        // only bars up to i.
        List listHigh = new ArrayList();
        List listLow = new ArrayList();
        for (int i = 0; i < count; i++) {
            listHigh.add(Integer.valueOf(dayData.get(i).getHigh()));
            listLow.add(Integer.valueOf(dayData.get(i).getLow()));

            for (int j = 0; j < ws; j++) {
                float maxInRange = 0, minInRange = 0;
                int period = PERIODS[j];

                // The window is bars i-period+1 to i; for early bars the start index is negative.
                maxInRange = QuoteTool.maxInRange(listHigh, i - period + 1, i).floatValue();
                minInRange = QuoteTool.minPositiveInRange(listLow, i - period + 1, i).floatValue();
                // A flat or inverted range is widened to one unit, so the division below has a
                // nonzero denominator.
                if (maxInRange <= minInRange) {
                    maxInRange = minInRange + 1.0f;
                }
                List<Float> wrList = wrValues.get(j);
                if (maxInRange - minInRange == 0.0f) {
                    wrList.add(Float.valueOf(0.0f));
                } else {
                    // Gives 0 when the close is at the high and 100 when it is at the low; a high
                    // of 120, a low of 100 and a close of 105 give 75.
                    wrList.add(Float.valueOf((maxInRange - dayData.get(i).getClose()) * 100.0f / (maxInRange - minInRange)));
                }
            }
        }
    }
}
