/*
 * Computes the DMI indicator set for K-line bars: directional movement, true range, the +DI and
 * -DI lines, DX, ADX and ADXR. compute builds all eight series in one pass over the bars, using
 * rolling sums over the first shared period and averages over the second. Both the constructor and
 * setItems call it. The getters and min/max queries only read plusDi, minusDi, adx and adxr, while
 * plusDm, minusDm, dx and trueRange are intermediate series kept as fields.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.search.StockKline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * DMI 指标
 */
public class Kline_53DMI {
    /** DMI 参数-时间 */
    private int period = 14;
    /** DMI 参数ADX指标*/
    private int adxPeriod = 6;
    /**
     * Shared by every instance. Index 0 is the window for the DM and true-range sums, and index 1
     * is the ADX averaging length; compute copies them into period and adxPeriod.
     */
    public static int[] periods = new int[] { 14, 6 };
    /** PDI +方向线 */
    private List<Double> plusDi;
    /** MDI-方向线  */
    private List<Double> minusDi;
    /** ADX 平均动向指数 */
    private List<Double> adx;
    /** ADXR 当前ADX与N日前ADX的平均值 */
    private List<Double> adxr;
    /** PDM +方向动向 */
    private List<Double> plusDm;
    /** MDM -方向动向 */
    private List<Double> minusDm;
    /** DX动向指数 */
    private List<Double> dx;
    /** 真实波幅 */
    private List<Double> trueRange;

    private List<StockKline.Item> items = null;

    public Kline_53DMI(List<StockKline.Item> items) {
        this.items = items;
        compute();
    }

    /**
     * Rebuilds every series at once. With null, the series from an earlier compute stay in place.
     */
    public void setItems(List<StockKline.Item> items) {
        this.items = items;
        compute();
    }

    /**
     * DMI 参数
     * @param periods 14,6
     */
    public static void setPeriods(int[] periods) {
        // Fewer than two values are ignored, because compute reads indexes 0 and 1.
        if (periods == null || periods.length < 2) {
            return;
        }

        if (Arrays.equals(periods, Kline_53DMI.periods)) {
            return;
        }

        // Stores the caller's array itself, so later edits to it reach the next compute of any
        // instance.
        Kline_53DMI.periods = periods;
    }

    public double getPlusDi(int index) {
        // Indexes outside the computed series, or a call before any series exists, give 0.
        if (plusDi == null || index < 0 || index >= plusDi.size()) {
            return 0;
        }
        return plusDi.get(index);
    }

    /**
     * 获取pdi最大值
     */
    public double maxPlusDi() {
        if (items == null || items.size() == 0) {
            return 0;
        }
        // The range is sized by items; for non-empty items, compute leaves every series with one
        // value per bar.
        return maxPlusDi(0, items.size() - 1);
    }

    /**
     * pdi最大值
     * @param begin
     * @param end
     */
    public double maxPlusDi(int begin, int end) {
        double max = 0;
        if (plusDi != null && plusDi.size() > 0) {
            // The result is narrowed through float before being returned as double.
            max = QuoteTool.maxInRange(plusDi, begin, end).floatValue();
        }
        return max;
    }
    /**
     * pdi最小值
     */
    public double minPlusDi() {
        if (items == null || items.size() == 0) {
            return 0;
        }
        return minPlusDi(0, items.size() - 1);
    }

    /**
     * pdi最小值
     * @param begin
     * @param end
     */
    public double minPlusDi(int begin, int end) {
        double min = 0;
        if (plusDi != null && plusDi.size() > 0) {
            min = QuoteTool.minInRange(plusDi, begin, end).floatValue();
        }
        return min;
    }

    public double getMinusDi(int index) {
        if (minusDi == null || index < 0 || index >= minusDi.size()) {
            return 0;
        }
        return minusDi.get(index);
    }

    /**
     * 获取mdi最大值
     */
    public double maxMinusDi() {
        if (items == null || items.size() == 0) {
            return 0;
        }
        return maxMinusDi(0, items.size() - 1);
    }

    /**
     * mdi最大值
     * @param begin
     * @param end
     */
    public double maxMinusDi(int begin, int end) {
        double max = 0;
        if (minusDi != null && minusDi.size() > 0) {
            max = QuoteTool.maxInRange(minusDi, begin, end).floatValue();
        }
        return max;
    }

    public double getAdx(int index) {
        if (adx == null || index < 0 || index >= adx.size()) {
            return 0;
        }
        return adx.get(index);
    }

    /**
     * mdi最小值
     */
    public float minMinusDi() {
        if (items == null || items.size() == 0) {
            return 0;
        }
        return minMinusDi(0, items.size() - 1);
    }

    /**
     * mdi最小值
     * @param begin
     * @param end
     */
    public float minMinusDi(int begin, int end) {
        float min = 0;
        if (minusDi != null && minusDi.size() > 0) {
            min = QuoteTool.minInRange(minusDi, begin, end).floatValue();
        }
        return min;
    }

    public double getAdxr(int index) {
        if (adxr == null || index < 0 || index >= adxr.size()) {
            return 0;
        }
        return adxr.get(index);
    }

    /**
     * 获取adx最大值
     */
    public float maxAdx() {
        if (items == null || items.size() == 0) {
            return 0;
        }
        return maxAdx(0, items.size() - 1);
    }

    /**
     * adx最大值
     * @param begin
     * @param end
     */
    public float maxAdx(int begin, int end) {
        float max = 0;
        if (adx != null && adx.size() > 0) {
            max = QuoteTool.maxInRange(adx, begin, end).floatValue();
        }
        return max;
    }

    /**
     * adx最小值
     */
    public float minAdx() {
        if (items == null || items.size() == 0) {
            return 0;
        }
        return minAdx(0, items.size() - 1);
    }

    /**
     * adx最小值
     * @param begin
     * @param end
     */
    public float minAdx(int begin, int end) {
        float min = 0;
        if (adx != null && adx.size() > 0) {
            min = QuoteTool.minInRange(adx, begin, end).floatValue();
        }
        return min;
    }

    /**
     * 获取adxr最大值
     */
    public float maxAdxr() {
        if (items == null || items.size() == 0) {
            return 0;
        }
        return maxAdxr(0, items.size() - 1);
    }

    /**
     * adxr最大值
     * @param begin
     * @param end
     */
    public float maxAdxr(int begin, int end) {
        float max = 0;
        if (adxr != null && adxr.size() > 0) {
            max = QuoteTool.maxInRange(adxr, begin, end).floatValue();
        }
        return max;
    }

    /**
     * adxr最小值
     */
    public float minAdxr() {
        if (items == null || items.size() == 0) {
            return 0;
        }
        return minAdxr(0, items.size() - 1);
    }

    /**
     * adxr最小值
     * @param begin
     * @param end
     */
    public float minAdxr(int begin, int end) {
        float min = 0;
        if (adxr != null && adxr.size() > 0) {
            min = QuoteTool.minInRange(adxr, begin, end).floatValue();
        }
        return min;
    }

    /**
     * 获取四者中的最大值
     */
    public float maxValue() {
        if (items == null || items.size() == 0) {
            return 0;
        }
        return maxValue(0, items.size() - 1);
    }

    /**
     * 获取四者中的最大值
     * @param begin
     * @param end
     */
    public float maxValue(int begin, int end) {
        // Only plusDi is checked, which is enough because compute creates and fills all four lists
        // together.
        float max = 0;
        if (plusDi != null && plusDi.size() > 0) {
            float pdiMax = QuoteTool.maxInRange(plusDi, begin, end).floatValue();
            float mdiMax = QuoteTool.maxInRange(minusDi, begin, end).floatValue();
            float adxMax = QuoteTool.maxInRange(adx, begin, end).floatValue();
            float adxrMax = QuoteTool.maxInRange(adxr, begin, end).floatValue();
            max = Math.max(Math.max(Math.max(pdiMax, mdiMax), adxMax), adxrMax);
        }
        return max;
    }

    /**
     * 获取四者中的最小值
     */
    public float minValue() {
        if (items == null || items.size() == 0) {
            return 0;
        }
        return minValue(0, items.size() - 1);
    }

    /**
     * 获取四者中的最小值
     * @param begin
     * @param end
     */
    public float minValue(int begin, int end) {
        float min = 0;
        if (plusDi != null && plusDi.size() > 0) {
            float pdiMin = QuoteTool.minInRange(plusDi, begin, end).floatValue();
            float mdiMin = QuoteTool.minInRange(minusDi, begin, end).floatValue();
            float adxMin = QuoteTool.minInRange(adx, begin, end).floatValue();
            float adxrMin = QuoteTool.minInRange(adxr, begin, end).floatValue();
            min = Math.min(Math.min(Math.min(pdiMin, mdiMin), adxMin), adxrMin);
        }
        return min;
    }

    private void compute() {
        if (items != null) {
            int size = items.size();
            // Lists are reused and cleared, so each compute replaces all earlier values.
            if (plusDi == null) {
                plusDi = new ArrayList<Double>(size);
            }
            plusDi.clear();
            if (minusDi == null) {
                minusDi = new ArrayList<Double>(size);
            }
            minusDi.clear();
            if (adx == null) {
                adx = new ArrayList<Double>(size);
            }
            adx.clear();
            if (adxr == null) {
                adxr = new ArrayList<Double>(size);
            }
            adxr.clear();
            if (plusDm == null) {
                plusDm = new ArrayList<Double>(size);
            }
            plusDm.clear();
            if (minusDm == null) {
                minusDm = new ArrayList<Double>(size);
            }
            minusDm.clear();
            if (dx == null) {
                dx = new ArrayList<Double>(size);
            }
            dx.clear();
            if (trueRange == null) {
                trueRange = new ArrayList<Double>(size);
            }
            trueRange.clear();
            // These are rolling sums of +DM, -DM and true range over the last period bars, and of
            // DX over the last adxPeriod bars.
            double totalDmPlus = 0.0, totalDmMinus = 0.0, totalDx = 0.0;
            double totalTr = 0.0;
            // Bar 0 has no previous bar, so every series starts with 0, even for an empty item
            // list. Each later add(i, …) appends, because each list then holds exactly i values.
            plusDm.add(0, 0.0);
            minusDm.add(0, 0.0);
            dx.add(0, 0.0);
            trueRange.add(0, 0.0);
            plusDi.add(0, 0.0);
            minusDi.add(0, 0.0);
            adx.add(0, 0.0);
            adxr.add(0, 0.0);
            // Periods are read on every compute, so a change made through setPeriods applies from
            // the next one. Both are expected to be positive: both are look-back distances, and
            // adxPeriod is also a divisor.
            period = periods[0];
            adxPeriod = periods[1];
            for (int i = 1; i < size; i++) {
                // 计算PDM和MDM
                plusDm.add(i, items.get(i).getHigh() - items.get(i - 1).getHigh());
                // +DM is the rise in the high and -DM the fall in the low, each floored at 0.
                if (plusDm.get(i) < 0) {
                    plusDm.set(i, 0.0);
                }
                minusDm.add(i, items.get(i - 1).getLow() - items.get(i).getLow());
                if (minusDm.get(i) < 0) {
                    minusDm.set(i, 0.0);
                }
                // Only the larger movement is kept, and a tie clears both. Example: high 10→12 and
                // low 9→8 give +DM 2 and -DM 1, so -DM becomes 0.
                if (plusDm.get(i) > minusDm.get(i)) {
                    minusDm.set(i, 0.0);
                } else if (plusDm.get(i) < minusDm.get(i)) {
                    plusDm.set(i, 0.0);
                } else {
                    minusDm.set(i, 0.0);
                    plusDm.set(i, 0.0);
                }
                // Until period bars exist, the sum only grows; after that, the value from period
                // bars back is removed. At i = period that value is the 0 at bar 0, so the window
                // then holds bars 1..period.
                if (i < period) {
                    totalDmPlus = plusDm.get(i) + totalDmPlus;
                } else {
                    totalDmPlus = plusDm.get(i) - plusDm.get(i - period) + totalDmPlus;
                }
                // MDM
                if (i < period) {
                    totalDmMinus = minusDm.get(i) + totalDmMinus;
                } else {
                    totalDmMinus = minusDm.get(i) - minusDm.get(i - period) + totalDmMinus;
                }

                // 计算真实波幅
                double trueRange1 = Math.abs(items.get(i).getHigh() - items.get(i).getLow());
                double trueRange2 = Math.abs(items.get(i).getHigh() - items.get(i - 1).getClose());
                double trueRange3 = Math.abs(items.get(i).getLow() - items.get(i - 1).getClose());
                // True range is the largest of three distances: the bar's own range, and its high
                // and its low against the previous close.
                double value = Math.max(Math.max(trueRange1, trueRange2), trueRange3);
                trueRange.add(i, value);
                // This uses the same rolling window as the DM sums, so +DI and -DI compare sums
                // over the same bars.
                if (i < period) {
                    totalTr = trueRange.get(i) + totalTr;
                } else {
                    totalTr = trueRange.get(i) - trueRange.get(i - period) + totalTr;
                }

                // 计算PDI,MDI
                if (totalTr != 0) {
                    // +DI and -DI are the DM sums as percentages of the true-range sum. Example:
                    // sums 3 and 1 over a range sum of 10 give 30 and 10.
                    plusDi.add(i, totalDmPlus / totalTr * 100);
                    minusDi.add(i, totalDmMinus / totalTr * 100);
                } else {
                    // A zero true-range sum gives 0 for both lines instead of dividing by zero.
                    plusDi.add(i, 0.0);
                    minusDi.add(i, 0.0);
                }

                // 计算ADX
                if (plusDi.get(i) + minusDi.get(i) != 0) {
                    // DX is the gap between +DI and -DI as a percentage of their sum. Example: +DI
                    // 30 and -DI 10 give 20/40*100 = 50.
                    dx.add(i, Math.abs(plusDi.get(i) - minusDi.get(i)) / (plusDi.get(i) + minusDi.get(i)) * 100);
                } else {
                    // When both lines are 0, DX is 0.
                    dx.add(i, 0.0);
                }
                // ADX averages DX. Before adxPeriod bars, it divides the running sum, which
                // includes bar 0's 0, by i+1; after that, it is the mean of the last adxPeriod DX
                // values.
                if (i < adxPeriod) {
                    totalDx = dx.get(i) + totalDx;
                    adx.add(i, totalDx / (i + 1));
                } else {
                    totalDx = dx.get(i) - dx.get(i - adxPeriod) + totalDx;
                    adx.add(i, totalDx / adxPeriod);
                }

                // adxr计算
                if (i < adxPeriod) {
                    // ADXR averages the current ADX with the one adxPeriod bars back. While that
                    // index would fall before bar 0, the previous bar's ADX is used instead.
                    // Example with adxPeriod 6: at i=8 it averages adx[8] and adx[2].
                    adxr.add(i, (adx.get(i) + adx.get(i - 1)) / 2);
                } else {
                    adxr.add(i, (adx.get(i) + adx.get(i - adxPeriod)) / 2);
                }
            }
        }
    }
}
