/*
 * Computes the DMA indicator for a list of K-line bars: for each bar the difference between a
 * short and a long moving average of closes (DIF), and a moving average of that difference. The
 * constructor and setItems store the bars and rebuild both series together through compute, which
 * reads the period lengths from the shared static periods array. The getters and the min/max
 * queries only read the stored series. A change to periods therefore reaches an instance only when
 * it computes again.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.search.StockKline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * DMA 指标
 */
public class Kline_53DMA {
    /** DMA参数-短期 */
    private int shortPeriod = 10;
    /** DMA参数-长期 */
    private int longPeriod = 50;
    /** DMA参数-移动 */
    private int signalPeriod = 10;
    /**
     * Shared by every instance: short, long and signal period, in that order. compute copies them
     * into the three fields above, so these values are what actually drive the calculation.
     */
    public static int[] periods = new int[] { 10, 50, 10 };
    private List<Double> diffs;
    private List<Double> diffAverages;
    private List<StockKline.Item> items = null;

    public Kline_53DMA(List<StockKline.Item> items) {
        this.items = items;
        compute();
    }

    /**
     * Recomputes both series at once. With null, the series from an earlier compute stay in place,
     * while the whole-range min/max helpers return 0.
     */
    public void setItems(List<StockKline.Item> items) {
        this.items = items;
        compute();
    }

    /**
     * DMA 参数
     * @param periods 10,50,10
     */
    public static void setPeriods(int[] periods) {
        // Arrays shorter than three are ignored, because compute reads indexes 0 to 2.
        if (periods == null || periods.length < 3) {
            return;
        }

        if (Arrays.equals(periods, Kline_53DMA.periods)) {
            return;
        }

        // Keeps the caller's array itself, so later edits to it reach the next compute of any
        // instance.
        Kline_53DMA.periods = periods;
    }

    public double getDiff(int index) {
        // Out-of-range indexes, or a call before any series exists, give 0 instead of throwing.
        if (diffs == null || index < 0 || index >= diffs.size()) {
            return 0;
        }
        return diffs.get(index);
    }

    public double getDiffAverage(int index) {
        if (diffAverages == null || index < 0 || index >= diffAverages.size()) {
            return 0;
        }
        return diffAverages.get(index);
    }

    /**
     * DMA 最大值
     */
    public double maxDiffAverage() {
        if (items == null || items.size() == 0) {
            return 0;
        }
        // The range is sized by items; for a non-null list compute leaves both series with the
        // same length as items.
        return maxDiffAverage(0, items.size() - 1);
    }

    /**
     * DMA 最大值
     * @param begin
     * @param end
     */
    public float maxDiffAverage(int begin, int end) {
        float max = 0;
        if (diffAverages != null && diffAverages.size() > 0) {
            // The value passes through float, so it has only float precision, and this overload
            // also returns float.
            max = QuoteTool.maxInRange(diffAverages, begin, end).floatValue();
        }
        return max;
    }

    /**
     * DMA 最小值
     */
    public double minDiffAverage() {
        if (items == null || items.size() == 0) {
            return 0;
        }
        return minDiffAverage(0, items.size() - 1);
    }

    /**
     * DMA 最小值
     * @param begin
     * @param end
     */
    public double minDiffAverage(int begin, int end) {
        double min = 0;
        if (diffAverages != null && diffAverages.size() > 0) {
            min = QuoteTool.minInRange(diffAverages, begin, end).floatValue();
        }
        return min;
    }

    /**
     * DIF 最大值
     */
    public double maxDiff() {
        if (items == null || items.size() == 0) {
            return 0;
        }
        return maxDiff(0, items.size() - 1);
    }

    /**
     * DIF 最大值
     * @param begin
     * @param end
     */
    public double maxDiff(int begin, int end) {
        double max = 0;
        if (diffs != null && diffs.size() > 0) {
            max = QuoteTool.maxInRange(diffs, begin, end).floatValue();
        }
        return max;
    }

    /**
     * DIF 最小值
     */
    public double minDiff() {
        if (items == null || items.size() == 0) {
            return 0;
        }
        return minDiff(0, items.size() - 1);
    }

    /**
     * DIF 最小值
     * @param begin
     * @param end
     */
    public double minDiff(int begin, int end) {
        double min = 0;
        if (diffs != null && diffs.size() > 0) {
            min = QuoteTool.minInRange(diffs, begin, end).floatValue();
        }
        return min;
    }

    private void compute() {
        if (items != null) {
            int size = items.size();
            if (diffs == null) {
                // Lists are reused and cleared, so a recompute replaces every old value.
                diffs = new ArrayList<Double>(size);
            }
            diffs.clear();
            if (diffAverages == null) {
                diffAverages = new ArrayList<Double>(size);
            }
            diffAverages.clear();
            if (size == 0) {
                return;
            }
            // Periods are expected to be positive, since each is used both as a divisor and as a
            // look-back distance.
            shortPeriod = periods[0];
            longPeriod = periods[1];
            signalPeriod = periods[2];
            // Both running sums start from the first close, so before a window is full they hold
            // the sum of closes 0..i.
            double close = items.get(0).getClose();
            double cDmaMa1 = close;
            double cDmaMa2 = close;
            double sum = 0;
            double temp = 0;
            // DIF 的滚动累计值
            double diffSum = 0;
            // Bar 0 gets 0 in both series. Each later add(i, …) appends, because the list size
            // equals i at that point.
            diffs.add(0, 0.0);
            diffAverages.add(0, 0.0);
            for (int i = 1; i < size; i++) {
                // Before the window is full, the average grows over all bars so far; after that,
                // the oldest close drops out. Example with shortPeriod 2 and closes 10, 12, 14:
                // i=1 gives sum 22 and average 11; i=2 gives 22+14-10 = 26 and average 13.
                if (i < shortPeriod) {
                    cDmaMa1 += items.get(i).getClose();
                    temp = cDmaMa1 / (i + 1);
                } else {
                    cDmaMa1 += (items.get(i).getClose() - items.get(i - shortPeriod).getClose());
                    temp = cDmaMa1 / shortPeriod;
                }
                if (i < longPeriod) {
                    cDmaMa2 += items.get(i).getClose();
                    sum = cDmaMa2 / (i + 1);
                } else {
                    cDmaMa2 += (items.get(i).getClose() - items.get(i - longPeriod).getClose());
                    sum = cDmaMa2 / longPeriod;
                }
                // DIF is the short average minus the long average.
                diffs.add(i, (temp - sum));
                // diffSum includes the 0 at bar 0, so the early average divides by i+1. From
                // signalPeriod onward it holds exactly the last signalPeriod differences.
                if (i < signalPeriod) {
                    diffSum = diffs.get(i) + diffSum;
                    diffAverages.add(i, diffSum / (i + 1));
                } else {
                    diffSum = diffs.get(i) - diffs.get(i - signalPeriod) + diffSum;
                    diffAverages.add(i, diffSum / signalPeriod);
                }
            }
        }
    }
}
