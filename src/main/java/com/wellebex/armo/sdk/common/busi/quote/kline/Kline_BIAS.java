/*
 * Computes bias, the percentage gap between each close and its trailing average, for every period
 * in a static array shared by all instances, with one result list per period in array order.
 * Lookups go by period value, not by list position.
 */
package com.wellebex.armo.sdk.common.busi.quote.kline;

import com.wellebex.armo.quote.kline.StockCompDayDataEx;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 乖离率(BIAS)
 */
public class Kline_BIAS {
    private List<StockCompDayDataEx> bars;//* 基础数据
    private static int[] periods = {6, 12, 24};

    private List<List<Float>> biasLists;

    public Kline_BIAS(List<StockCompDayDataEx> bars) {
        this.bars = bars;
        calculate();
    }

    public void setBars(List<StockCompDayDataEx> bars) {
        this.bars = bars;
        calculate();
    }

    public static void setPeriods(int[] newPeriods) {
        if (null != newPeriods && newPeriods.length >= 3 && !Arrays.equals(newPeriods, periods)) {
            periods = newPeriods;
        }
    }

    /**
     * Returns the list for the given period value, for example 12 gives the second list with the
     * defaults, or null if no configured period matches.
     */
    public List<Float> getBiasList(final int period) {
        if (null == biasLists) {
            return null;
        }

        for (int i = 0; i < periods.length && i < biasLists.size(); i++) {
            if (period == periods[i]) {
                return biasLists.get(i);
            }
        }

        return null;
    }

    /**
     * traceIndex is matched as a period value through getBiasList.
     */
    public float getBiasAt(final int traceIndex, int index) {
        List<Float> bias = getBiasList(traceIndex);

        if (null != bias && index >= 0 && index < bias.size()) {
            return bias.get(index);
        }

        return 0.0f;
    }

    public float maxBias(final int traceIndex, final int beginIdx, final int endIdx) {
        if (null != biasLists && biasLists.size() > 0) {
            return QuoteTool.maxInRange(getBiasList(traceIndex), beginIdx, endIdx);
        }
        // With no results the maximum defaults to 100 while minBias defaults to 0.
        return 100.0f;
    }

    public float minBias(final int traceIndex, final int beginIdx, final int endIdx) {
        if (null != biasLists && biasLists.size() > 0) {
            return QuoteTool.minInRange(getBiasList(traceIndex), beginIdx, endIdx);
        }

        return 0;
    }

    private void calculate() {
        // Results are cleared before the null check, so setting null bars empties them.
        if (null == biasLists) {
            biasLists = new ArrayList<>();
        } else {
            biasLists.clear();
        }

        if (null == bars) {
            return;
        }

        int totalCount = bars.size();
        int timecycle = periods.length;
        for (int i = 0; i < timecycle; i++) {
            biasLists.add(new ArrayList<Float>(totalCount));
        }

        float bias; //* 乖离率
        int[] closeArray = new int[totalCount];
        for (int i = 0; i < totalCount; i++) {
            // Each close is stored before its bias is computed, and computeBias only looks back
            // from index, so the partly filled array is enough.
            closeArray[i] = bars.get(i).getClose();

            for (int j = 0; j < timecycle; j++) {
                int days = periods[j];
                bias = computeBias(closeArray, i, days);

                biasLists.get(j).add(i, bias);
            }
        }
    }

    /**
     * 计算乖离率
     */
    private static float computeBias(final int[] closeArray, final int index, int days) {
        float avgClose = 0.0f;
        float bias = 0.0f;

        if (index < 0) {
            return bias;
        }

        if (index >= closeArray.length) {
            return bias;
        }

        int iStart = 0;
        // With fewer bars than days the window shrinks to bars 0..index. Example: closes 10, 12,
        // 14 with days 6 at index 2 use 3 bars, average 12, bias (14 - 12) × 100 / 12 ≈ 16.7.
        if (index + 1 >= days) {
            iStart = index + 1 - days;
        } else {
            days = index + 1;
        }

        //* 计算N日收盘平均值
        float sum = 0.0f;
        for (int i = iStart; i <= index && i < closeArray.length; ++i) {
            sum += closeArray[i];
        }

        avgClose = sum / days;

        // Float division, so an average of 0 yields NaN or infinity rather than an exception.
        bias = ((closeArray[index] - avgClose) * 100) / avgClose;

        return bias;
    }
}
