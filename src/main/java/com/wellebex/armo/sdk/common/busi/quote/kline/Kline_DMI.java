/*
 * Computes the directional movement lines for a bar list. +DI and -DI come from summed directional
 * movement over summed true range, DX from their spread, ADX as a moving average of DX, and ADXR
 * from ADX values adxPeriod bars apart. computeDmi runs once per constructor or setData call and
 * fills all eight lists in lockstep, one entry per bar, with index 0 fixed at zero. The
 * intermediate lists for movement, true range and DX stay cached as fields. Window lengths come
 * from the static periods array at compute time. Getters return 0 out of range, and the range
 * helpers take extremes of one line or across all four output lines through QuoteTool.
 */
package com.wellebex.armo.sdk.common.busi.quote.kline;

import com.wellebex.armo.quote.kline.StockCompDayDataEx;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Kline_DMI {

    private List<Float> dx; // 中间变量需要缓存哦
    private List<Float> adxr;
    private List<Float> plusDi;
    private List<Float> minusDi;
    private List<Float> adx;
    private List<StockCompDayDataEx> data = null;
    private List<Float> plusDm = null;
    private List<Float> minusDm = null;
    private List<Float> trueRange = null;
    private int dmiPeriod = 14;
    private int adxPeriod = 6;
    /**
     * Order is DMI window, then ADX window. Shared by all instances and replaced by setPeriods
     * only with a different array of at least two entries, kept by reference.
     */
    public static int[] periods = { 14, 6 };

    public Kline_DMI(List<StockCompDayDataEx> data) {
        this.data = data;
        computeDmi();
    }

    public void setData(List<StockCompDayDataEx> data) {
        this.data = data;
        computeDmi();
    }

    public static void setPeriods(int[] periods) {
        if (periods != null && periods.length >= 2 && !Arrays.equals(periods, Kline_DMI.periods)) {
            Kline_DMI.periods = periods;
        }
    }

    /**
     * Returns 0 for an index outside the list; the other three getters behave the same way.
     */
    public float getPlusDi(int index) {
        if (this.plusDi != null && index >= 0 && index < this.plusDi.size()) {
            return this.plusDi.get(index).floatValue();
        }
        return 0;
    }

    public float getAdx(int index) {
        if (this.adx != null && index >= 0 && index < this.adx.size()) {
            return this.adx.get(index).floatValue();
        }
        return 0;
    }

    public float getAdxr(int index) {
        if (this.adxr != null && index >= 0 && index < this.adxr.size()) {
            return this.adxr.get(index).floatValue();
        }
        return 0;
    }

    public float getMinusDi(int index) {
        if (this.minusDi != null && index >= 0 && index < this.minusDi.size()) {
            return this.minusDi.get(index).floatValue();
        }
        return 0;
    }

    /**
     * Uses data's size for the range end, which matches the list length whenever data is
     * non-empty.
     */
    public float overallMaxPlusDi() {

        if (this.data == null || this.data.size() == 0)
            return 0;

        return this.maxPlusDi(0, data.size() - 1);

    }

    public float maxPlusDi(int start, int end) {
        if (this.plusDi != null && this.plusDi.size() > 0) {
            return QuoteTool.maxInRange(this.plusDi, start, end).floatValue();
        }
        return 0;
    }

    public float overallMinPlusDi() {

        if (this.data == null || this.data.size() == 0)
            return 0;

        return this.minPlusDi(0, data.size() - 1);

    }

    public float minPlusDi(int start, int end) {
        if (this.plusDi != null && this.plusDi.size() > 0) {
            return QuoteTool.minInRange(this.plusDi, start, end).floatValue();
        }
        return 0;
    }

    public float overallMaxMinusDi() {

        if (this.data == null || this.data.size() == 0)
            return 0;

        return this.maxMinusDi(0, data.size() - 1);

    }

    public float maxMinusDi(int start, int end) {
        if (this.minusDi != null && this.minusDi.size() > 0) {
            return QuoteTool.maxInRange(this.minusDi, start, end).floatValue();
        }
        return 0;
    }

    public float overallMinMinusDi() {

        if (this.data == null || this.data.size() == 0)
            return 0;

        return this.minMinusDi(0, data.size() - 1);

    }

    public float minMinusDi(int start, int end) {
        if (this.minusDi != null && this.minusDi.size() > 0) {
            return QuoteTool.minInRange(this.minusDi, start, end).floatValue();
        }
        return 0;
    }

    public float overallMaxAdx() {

        if (this.data == null || this.data.size() == 0)
            return 0;

        return this.maxAdx(0, data.size() - 1);

    }

    public float maxAdx(int start, int end) {
        if (this.adx != null && this.adx.size() > 0) {
            return QuoteTool.maxInRange(this.adx, start, end).floatValue();
        }
        return 0;
    }

    public float overallMinAdx() {

        if (this.data == null || this.data.size() == 0)
            return 0;

        return this.minAdx(0, data.size() - 1);

    }

    public float minAdx(int start, int end) {
        if (this.adx != null && this.adx.size() > 0) {
            return QuoteTool.minInRange(this.adx, start, end).floatValue();
        }
        return 0;
    }

    public float overallMaxAdxr() {

        if (this.data == null || this.data.size() == 0)
            return 0;

        return this.maxAdxr(0, data.size() - 1);

    }

    public float maxAdxr(int start, int end) {
        if (this.adxr != null && this.adxr.size() > 0) {
            return QuoteTool.maxInRange(this.adxr, start, end).floatValue();
        }
        return 0;
    }

    public float overallMinAdxr() {

        if (this.data == null || this.data.size() == 0)
            return 0;

        return this.minAdxr(0, data.size() - 1);

    }

    public float minAdxr(int start, int end) {
        if (this.adxr != null && this.adxr.size() > 0) {
            return QuoteTool.minInRange(this.adxr, start, end).floatValue();
        }
        return 0;
    }

    public float overallMax() {

        if (this.data == null || this.data.size() == 0)
            return 0;

        return this.maxRange(0, data.size() - 1);

    }

    /**
     * Largest value of all four DMI lines in the given range.
     */
    public float maxRange(int start, int end) {

        // The 0 start is returned only when no values exist; otherwise the computed maximum
        // replaces it, so it is not a floor. minusDi, adx and adxr are filled alongside plusDi, so
        // checking plusDi alone covers them.
        float max = 0;
        if (this.plusDi != null && this.plusDi.size() > 0) {
            float max1 = QuoteTool.maxInRange(this.plusDi, start, end).floatValue();
            float max2 = QuoteTool.maxInRange(this.minusDi, start, end).floatValue();
            float max3 = QuoteTool.maxInRange(this.adx, start, end).floatValue();
            float max4 = QuoteTool.maxInRange(this.adxr, start, end).floatValue();
            max = Math.max(Math.max(Math.max(max1, max2), max3), max4);
        }
        return max;

    }

    public float overallMin() {

        if (this.data == null || this.data.size() == 0)
            return 0;

        return this.minRange(0, data.size() - 1);

    }

    /**
     * Smallest value of all four DMI lines in the given range.
     */
    public float minRange(int start, int end) {

        // As in maxRange, the 0 start is replaced whenever values exist, so it is not a ceiling.
        float min = 0;
        if (this.plusDi != null && this.plusDi.size() > 0) {
            float min1 = QuoteTool.minInRange(this.plusDi, start, end).floatValue();
            float min2 = QuoteTool.minInRange(this.minusDi, start, end).floatValue();
            float min3 = QuoteTool.minInRange(this.adx, start, end).floatValue();
            float min4 = QuoteTool.minInRange(this.adxr, start, end).floatValue();
            min = Math.min(Math.min(Math.min(min1, min2), min3), min4);
        }
        return min;

    }

    private void computeDmi() {
        if (this.data != null) {
            int i = 0;
            int size = this.data.size();
            double sumPDM = 0;
            double sumMDM = 0;
            double sumTR = 0;
            double sumDX = 0;
            float adxa = 0f;
            float adxra = 0f;

            if (this.plusDi == null) {
                this.plusDi = new ArrayList<Float>(size);
            }
            this.plusDi.clear();
            if (this.minusDi == null) {
                this.minusDi = new ArrayList<Float>(size);
            }
            this.minusDi.clear();
            if (this.adx == null) {
                this.adx = new ArrayList<Float>(size);
            }
            this.adx.clear();
            if (this.adxr == null) {
                this.adxr = new ArrayList<Float>(size);
            }
            this.adxr.clear();

            if (this.plusDm == null) {
                this.plusDm = new ArrayList<Float>(size);
            }
            this.plusDm.clear();
            if (this.minusDm == null) {
                this.minusDm = new ArrayList<Float>(size);
            }
            this.minusDm.clear();
            if (this.dx == null) {
                this.dx = new ArrayList<Float>(size);
            }
            this.dx.clear();

            if (this.trueRange == null) {
                this.trueRange = new ArrayList<Float>(size);
            }
            this.trueRange.clear();

            // Every list gets a 0 at index 0 before the loop, so each ends with max(size, 1)
            // entries even for empty data. The overall methods return 0 for empty data before
            // reading them.
            plusDm.add(0, 0F);
            minusDm.add(0, 0F);
            dx.add(0, 0F);
            trueRange.add(0, 0F);
            plusDi.add(0, 0F);
            minusDi.add(0, 0F);
            adx.add(0, 0F);
            adxr.add(0, 0F);

            // Refreshed from the static array on each compute.
            this.dmiPeriod = periods[0];
            this.adxPeriod = periods[1];

            for (i = 1; i < size; i++) {

                // 计算PLUS_DM（15）
                plusDm.add(i, (float) (this.data.get(i).getHigh()
                                - this.data.get(i - 1).getHigh()));
                // Upward movement is this high minus the previous high, floored at 0. Downward
                // movement below is the previous low minus this low, floored the same way.
                if (plusDm.get(i).floatValue() < 0) {
                    plusDm.set(i,0F);
                }

                // 计算MINUS_DM（16）
                minusDm.add(i, (float) (this.data.get(i - 1).getLow()
                                - this.data.get(i).getLow()));
                if (minusDm.get(i).floatValue() < 0) {
                    minusDm.set(i, 0F);
                }
                // Only the larger of the two movements is kept for the bar, and a tie zeroes both.
                // Example: high up 3 and low down 5 keeps minusDm 5 and sets plusDm to 0.
                if (plusDm.get(i).floatValue() > minusDm.get(i).floatValue()) {

                    minusDm.set(i, 0F);
                } else if (plusDm.get(i).floatValue() < minusDm.get(i).floatValue()) {
                    plusDm.set(i,0F);
                } else {
                    minusDm.set(i, 0F);
                    plusDm.set(i,0F);
                }
                // 计算PLUS_DMi平均值
                if (i < this.dmiPeriod) {

                    // The sums are kept as totals over up to dmiPeriod bars and never divided,
                    // since the division would cancel in the DI ratio. Index 0 holds 0, so
                    // subtracting it at i == dmiPeriod matches its never having been added.
                    sumPDM += plusDm.get(i).floatValue();
                } else {
                    sumPDM +=  (plusDm.get(i).floatValue()- plusDm.get(i - this.dmiPeriod).floatValue());

                }
                // 计算MINUS_DMi平均值

                if (i < this.dmiPeriod) {

                    sumMDM += minusDm.get(i).floatValue();
                } else {
                    sumMDM +=  (minusDm.get(i).floatValue() - minusDm.get(i - this.dmiPeriod).floatValue());

                }

     
                // True range is the largest of high minus low, the absolute gap from high to
                // previous close, and the absolute gap from low to previous close. Example: high
                // 105, low 100 and previous close 110 give max(5, 5, 10) = 10.
                float trueRange1 = Math.max(Math.abs(this.data.get(i).getHigh()
                                                                - this.data.get(i).getLow()), Math
                                                                .abs(this.data.get(i).getHigh()
                                                                                - this.data.get(
                                                                                                i - 1)
                                                                                .getClose()));
                float trueRange2 = Math.max(trueRange1, Math.abs(this.data.get(i).getLow()
                                                                - this.data.get(
                                                                                i - 1).getClose()));
                trueRange.add(i, trueRange2);

               
                if (i < this.dmiPeriod) {
                    sumTR += trueRange.get(i);
                } else {
                    // Slides the true-range sum over the same dmiPeriod window as the movement
                    // sums, so numerator and denominator cover the same bars.
                    sumTR += (trueRange.get(i) - trueRange.get( i - this.dmiPeriod));

                }
                // 计算PLUS-DIi（17）
                if (sumTR != 0) {
                    // Each DI is its movement sum as a percentage of the true-range sum. A zero
                    // true-range sum yields 0 for both instead of dividing.
                    plusDi.add(i, (float) (sumPDM / sumTR * 100));
                    minusDi.add(i, (float) (sumMDM / sumTR * 100));
                } else {
                    plusDi.add(i, 0F);
                    minusDi.add(i, 0F);
                }
                // 计算DXi（23）
                if (plusDi.get(i).floatValue() + minusDi.get(i).floatValue() != 0) {
                    // DX is the DI spread relative to their total, in percent: +DI 30 and -DI 10
                    // give 20 / 40 * 100 = 50. Both zero gives 0.
                    dx.add(i, Math.abs(plusDi.get(i).floatValue() - minusDi.get(i).floatValue())
                                    / (plusDi.get(i).floatValue() + minusDi.get(i).floatValue()) * 100);
                } else {
                    dx.add(i, 0F);
                }
                // 计算ADXi（24）
                if (i < this.adxPeriod) {
                    // Until adxPeriod bars exist, ADX averages DX over all bars so far, counting
                    // the index-0 zero in the i+1 divisor. After that it slides over the last
                    // adxPeriod values.
                    sumDX += dx.get(i).floatValue();
                    adxa = (float) (sumDX / (i + 1));
                    adx.add(i, adxa);
                } else {
                    sumDX += (dx.get(i).floatValue() - dx.get( i - this.adxPeriod)
                                    .floatValue());
                    adxa = (float) (sumDX / this.adxPeriod);
                    adx.add(i, adxa);
                }
                // 计算ADXRi（25）
                if (i < this.adxPeriod) {
                    // Before adxPeriod bars exist, ADXR pairs ADX with the previous bar;
                    // afterwards with the value adxPeriod bars back. With adxPeriod 6, for
                    // example, index 8 averages adx[8] and adx[2].
                    adxra = (adx.get(i).floatValue() + adx.get(i - 1).floatValue()) / 2;
                    adxr.add(i, adxra);
                } else {
                    adxra = (adx.get(i).floatValue() + adx.get(i - this.adxPeriod)
                                    .floatValue()) / 2;
                    adxr.add(i, adxra);
                }
            }

        }

    }

}
