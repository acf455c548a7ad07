/*
 * Computes the KDJ stochastic indicator for K-line bars. For each bar it takes an RSV from the
 * close's position in the recent high-low range, smooths it into K, smooths K into D, and sets J =
 * 3K - 2D, clamping each to 0..100. compute runs from the constructor and setItems and reads the
 * window and smoothing lengths from the static periods array each time. The K and D of each bar
 * depend on the clamped K and D of the bar before.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.search.StockKline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * KDJ 指标
 */
public class Kline_53KDJ {
    /** KDJ 参数-时间 */
    private static int[] periods = new int[] { 9, 3, 3 };
    /** KDJ 指标 k值 */
    private List<Double> kValues;
    /** KDJ 指标 d值 */
    private List<Double> dValues;
    /** KDJ 指标 j值 */
    private List<Double> jValues;
    private List<StockKline.Item> items = null;

    public Kline_53KDJ(List<StockKline.Item> items) {
        this.items = items;
        compute();
    }

    public void setItems(List<StockKline.Item> items) {
        this.items = items;
        compute();
    }

    /**
     * KDJ 参数
     * @param periods 9,3,3
     */
    public static void setPeriods(int[] periods) {
        if (periods == null || periods.length < 3) {
            return;
        }

        if (Arrays.equals(periods, Kline_53KDJ.periods)) {
            return;
        }

        // Stores the caller's array itself, so later edits to it reach the next compute.
        Kline_53KDJ.periods = periods;
    }

    /**
     * KDJ指标 getK
     * @param index k下标(从0开始)
     */
    public double getK(int index) {
        // Out-of-range indexes, or a call before any series exists, give 0.
        return (kValues == null || index < 0 || index >= kValues.size()) ? 0 : kValues.get(index);
    }

    /**
     * KDJ指标 getD
     * @param index d下标(从0开始)
     */
    public double getD(int index) {
        return (dValues == null || index < 0 || index >= dValues.size()) ? 0 : dValues.get(index);
    }

    /**
     * KDJ指标 getJ
     * @param index j下标(从0开始)
     */
    public double getJ(int index) {
        return (jValues == null || index < 0 || index >= jValues.size()) ? 0 : jValues.get(index);
    }

    /**
     * KDJ指标 最大值
     */
    public float maxKdjValue() {
        if (items == null || items.size() == 0) {
            return 0;
        }
        return maxKdjValue(0, items.size() - 1);
    }

    /**
     * KDJ指标 最大值
     * @param begin 数据位置-开始
     * @param end 数据位置-结束
     */
    public float maxKdjValue(int begin, int end) {
        float max = 0;
        // The three lists are filled together, so checking kValues covers all of them.
        if (kValues != null && kValues.size() > 0) {
            float kMax = QuoteTool.maxInRange(kValues, begin, end).floatValue();
            float dMax = QuoteTool.maxInRange(dValues, begin, end).floatValue();
            float jMax = QuoteTool.maxInRange(jValues, begin, end).floatValue();
            max = dMax > kMax ? dMax : kMax;
            max = jMax > max ? jMax : max;
        }
        return max;
    }

    /**
     * KDJ指标 最小值
     */
    public double minKdjValue() {
        if (items == null || items.size() == 0) {
            return 0;
        }
        return minKdjValue(0, items.size() - 1);
    }

    /**
     * KDJ指标 最小值
     * @param begin 数据位置-开始
     * @param end 数据位置-结束
     */
    public double minKdjValue(int begin, int end) {
        double min = 0;
        if (kValues != null && kValues.size() > 0) {
            float kMin = QuoteTool.minInRange(kValues, begin, end).floatValue();
            float dMin = QuoteTool.minInRange(dValues, begin, end).floatValue();
            float jMin = QuoteTool.minInRange(jValues, begin, end).floatValue();
            min = dMin < kMin ? dMin : kMin;
            min = jMin < min ? jMin : min;
        }
        return min;
    }

    private void compute() {
        if (kValues == null) {
            kValues = new ArrayList<Double>();
        }
        kValues.clear();
        if (dValues == null) {
            dValues = new ArrayList<Double>();
        }
        dValues.clear();
        if (jValues == null) {
            jValues = new ArrayList<Double>();
        }
        jValues.clear();

        // After the clears, null items leave all three series empty.
        if (items == null) {
            return;
        }

        int count = items.size();
        double cRsv = 0, cKdjK = 0, cKdjD = 0, cKdjJ = 0;

        double close = 0;
        double highPrice = 0, minPrice = 0;
        int length = 0;
        int indexBegin = 0;
        StockKline.Item klineData = null;

        for (int i = 0; i < count; i++) {
            klineData = items.get(i);
            close = klineData.getClose();

            // The window length is read again for each bar, because the early-bar branch shortens
            // it.
            length = periods[0];
            // Early bars use bars 0..i. From i = N-1 the window starts at i - (N-1), so it holds
            // the last N bars including i.
            if (i < length - 1) { // N-1 数据不足处理
                length = i + 1;
                indexBegin = 0;
            } else {
                indexBegin = i - (length - 1);
            }

            // The search starts from the first window bar's own high and low. Later bars replace
            // them only with positive values, so a zero or negative high or low is skipped.
            highPrice = items.get(indexBegin).getHigh();
            minPrice = items.get(indexBegin).getLow();
            for (int j = indexBegin; j < (indexBegin + length) && j < count; j++) {
                klineData = items.get(j);
                if (highPrice < klineData.getHigh() && klineData.getHigh() > 0) {
                    highPrice = klineData.getHigh();
                }
                if (minPrice > klineData.getLow() && klineData.getLow() > 0) {
                    minPrice = klineData.getLow();
                }
            }

            // For a flat window, cRsv is not recomputed and keeps the previous bar's RSV (0 on the
            // first bar). The K set here is overwritten just below.
            if (highPrice - minPrice == 0) {
                cKdjK = 0;
            } else {
                cRsv = (close - minPrice) * 100.0 / (highPrice - minPrice);
            }

            // The first bar takes RSV as both K and D. Later bars blend it with the previous
            // stored, already clamped, values; the size check always holds because one value is
            // appended per bar. Example with smoothing 3: RSV 80 with previous K 50 and D 50 gives
            // K = (80+100)/3 = 60 and D = (60+100)/3 ≈ 53.33.
            if (i == 0) {
                cKdjK = cRsv;
                cKdjD = cRsv;
            } else if ((i - 1) < kValues.size()) {
                cKdjK = (cRsv + (periods[1] - 1) * kValues.get(i - 1)) / periods[1];
                cKdjD = (cKdjK + (periods[2] - 1) * dValues.get(i - 1)) / periods[2];
            }
            // J uses K and D before clamping. With the example above, J = 180 - 106.67 = 73.33.
            cKdjJ = 3 * cKdjK - 2 * cKdjD;

            // Each value is clamped to 0..100 before storing, so J, which can leave that range, is
            // cut off at the bounds.
            if (cKdjK > 100) {
                cKdjK = 100.00;
            } else if (cKdjK < 0) {
                cKdjK = 0.0;
            }
            kValues.add(cKdjK);

            if (cKdjD > 100) {
                cKdjD = 100.00;
            } else if (cKdjD < 0) {
                cKdjD = 0.0;
            }
            dValues.add(cKdjD);

            if (cKdjJ > 100) {
                cKdjJ = 100.00;
            } else if (cKdjJ < 0) {
                cKdjJ = 0.0;
            }
            jValues.add(cKdjJ);
        }
    }
}
