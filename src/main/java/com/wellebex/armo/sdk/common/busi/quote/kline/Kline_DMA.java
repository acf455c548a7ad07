/*
 * Computes two lines per bar from closing prices: the gap between a short and a long moving
 * average of close/scale, and a signal-period moving average of that gap. Each average grows over
 * the first bars and then slides with a running sum, so one pass fills both lists, which match
 * data in length. Window lengths come from the static periods array and the divisor from the scale
 * field, both read when computeDma runs. setPeriods and setScale must therefore precede setData to
 * affect the results. Getters return 0 out of range, and range extremes are passed to QuoteTool.
 */
package com.wellebex.armo.sdk.common.busi.quote.kline;

import com.wellebex.armo.quote.kline.StockCompDayDataEx;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Kline_DMA {

    private List<Float> ama;
    private List<Float> dmaDiff;

    private List<StockCompDayDataEx> data = null;
    private int shortPeriod = 10; // 短周期
    private int longPeriod = 50; // 长周期
    private int signalPeriod = 10;

    /**
     * Order is short, long, signal. setPeriods accepts only arrays of at least three entries that
     * differ from the current ones, and stores the reference it is given.
     */
    public static int[] periods = { 10, 50, 10 };
    /**
     * Divisor applied to every close before averaging; 1000 unless setScale changes it.
     */
    private float scale = 1000.0f;

    public Kline_DMA(List<StockCompDayDataEx> data) {
        this.data = data;
        computeDma();
    }

    public void setData(List<StockCompDayDataEx> data) {
        this.data = data;
        computeDma();
    }

    public static void setPeriods(int[] periods) {
        if (periods != null && periods.length >= 3 && !Arrays.equals(periods, Kline_DMA.periods)) {
            Kline_DMA.periods = periods;
        }
    }

    public float getDmaDiff(int index) {
        if (this.dmaDiff != null && index >= 0 && index < this.dmaDiff.size()) {
            return this.dmaDiff.get(index).floatValue();
        }
        return 0;
    }

    public float getAma(int index) {
        if (this.ama != null && index >= 0 && index < this.ama.size()) {
            return this.ama.get(index).floatValue();
        }
        return 0;
    }


    public float overallMaxAma() {

        if (this.data == null || this.data.size() == 0)
            return 0;

        return this.maxAma(0, data.size() - 1);

    }

    public float maxAma(int start, int end) {
        if (this.ama != null && this.ama.size() > 0) {
            return QuoteTool.maxInRange(this.ama, start, end).floatValue();
        }
        return 0;
    }


    public float overallMinAma() {

        if (this.data == null || this.data.size() == 0)
            return 0;

        return this.minAma(0, data.size() - 1);

    }

    public float minAma(int start, int end) {
        if (this.ama != null && this.ama.size() > 0) {
            return QuoteTool.minInRange(this.ama, start, end).floatValue();
        }
        return 0;
    }
    
    
    public float overallMaxDmaDiff() {

        if (this.data == null || this.data.size() == 0)
            return 0;

        return this.maxDmaDiff(0, data.size() - 1);

    }

    public float maxDmaDiff(int start, int end) {
        if (this.dmaDiff != null && this.dmaDiff.size() > 0) {
            return QuoteTool.maxInRange(this.dmaDiff, start, end).floatValue();
        }
        return 0;
    }

    public float overallMinDmaDiff() {

        if (this.data == null || this.data.size() == 0)
            return 0;

        return this.minDmaDiff(0, data.size() - 1);

    }

    public float minDmaDiff(int start, int end) {
        if (this.dmaDiff != null && this.dmaDiff.size() > 0) {
            return QuoteTool.minInRange(this.dmaDiff, start, end).floatValue();
        }
        return 0;
    }

    private void computeDma() {
        if (this.data != null) {
            int i = 0;
            int size = this.data.size();
            double shortMa = 0;
            double longMa = 0;
            float mean = 0f;
            // 计算DMA值
            if (this.dmaDiff == null) {
                this.dmaDiff = new ArrayList<Float>(size);
            }
            this.dmaDiff.clear();
            if (this.ama == null) {
                this.ama = new ArrayList<Float>(size);
            }
            this.ama.clear();
            // Both lists are already cleared, so empty data leaves them empty rather than holding
            // the index-0 zero.
            if (size == 0) {
                return;
            }

            this.shortPeriod = periods[0];
            this.longPeriod = periods[1];
            this.signalPeriod = periods[2];
            // An empty list returned above, so data holds the bar at index 0 read here.
            double shortSum = this.data.get(0).getClose() / scale;
            double longSum = this.data.get(0).getClose() / scale;
            double sumSF = 0f;

            // Bar 0 gets 0 on both lines, while its close seeds both running sums.
            this.dmaDiff.add(0, 0F);
            this.ama.add(0, 0F);

            for (i = 1; i < size; i++) {
                // While i is below both periods the two sums hold the same closes, so shortMa
                // equals longMa and the gap is 0. With periods 10 and 50, for example, every gap
                // before index 10 is 0.
                if (i < this.shortPeriod) {
                    shortSum += this.data.get(i).getClose() / scale;
                    shortMa = shortSum / (i + 1);
                } else {
                    shortSum += (this.data.get(i).getClose() / scale - this.data.get(i - shortPeriod)
                                    .getClose() / scale);
                    shortMa = shortSum / shortPeriod;
                }
                if (i < this.longPeriod) {
                    longSum += this.data.get(i).getClose() / scale;
                    longMa = longSum / (i + 1);
                } else {
                    longSum += (this.data.get(i).getClose() / scale - this.data.get(i - longPeriod)
                                    .getClose() / scale);
                    longMa = longSum / longPeriod;
                }

                this.dmaDiff.add(i, (float) (shortMa - longMa));

                // sumSF never adds the index-0 gap, which is 0. The i+1 divisor and the later
                // subtraction of dmaDiff[i - signalPeriod] at i == signalPeriod still agree with
                // the sum because of that zero.
                if (i < this.signalPeriod) {
                    sumSF += this.dmaDiff.get(i);
                    mean = (float) (sumSF / (i + 1));
                    this.ama.add(i, mean);
                } else {
                    sumSF += (this.dmaDiff.get(i) - this.dmaDiff.get(i - signalPeriod));
                    mean = (float) (sumSF / signalPeriod);
                    this.ama.add(i, mean);
                }

            }

        }

    }
    
    /**
     * Only the next setData uses the new scale; values already computed are not redone.
     */
    public void setScale(float scale){
    	this.scale = scale;
    }
}
