/*
 * Computes a Commodity Channel Index value for every bar of a daily K-line list and serves them by
 * index or as range extremes. The constructor and setData both rebuild the cached typical prices
 * and CCI values in one pass. That pass reads the window length from the static periods array at
 * that moment, so a setPeriods call only takes effect on the next setData. The max/min helpers
 * pass the cached list, one value per bar, to QuoteTool.
 */
package com.wellebex.armo.sdk.common.busi.quote.kline;

import com.wellebex.armo.quote.kline.StockCompDayDataEx;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Kline_CCI {
    private final int basePeriod = 14;
    private int period = 14;

    private List<Float> cciValues;
    private List<Float> typicalPrices = null;

    private List<StockCompDayDataEx> data = null;
    /**
     * Shared by every instance. setPeriods ignores null, empty or equal arrays and otherwise keeps
     * the caller's array itself, not a copy.
     */
    public static int[] periods = { 14 };

    public Kline_CCI(List<StockCompDayDataEx> data) {
        this.data = data;
        computeCci();
    }

    public void setData(List<StockCompDayDataEx> data) {
        this.data = data;
        computeCci();
    }

    public static void setPeriods(int[] periods) {
        if (periods != null && periods.length > 0 && !Arrays.equals(periods, Kline_CCI.periods)) {
            Kline_CCI.periods = periods;
        }
    }

    /**
     * Returns 0 for an index outside the computed list; bar 0 also always holds 0.
     */
    public float getCci(int index) {
        if (cciValues != null && index >= 0 && index < cciValues.size()) {
            return cciValues.get(index).floatValue();
        }
        return 0;
    }

    public float overallMaxCci() {

        if (data == null || data.size() == 0)
            return 0;

        return this.maxCci(0, data.size() - 1);

    }

    public float maxCci(int start, int end) {
        if (cciValues != null && cciValues.size() > 0) {
            return QuoteTool.maxInRange(cciValues, start, end).floatValue();
        }
        return 0;
    }

    public float overallMinCci() {

        if (data == null || data.size() == 0)
            return 0;

        return this.minCci(0, data.size() - 1);

    }

    public float minCci(int start, int end) {
        if (cciValues != null && cciValues.size() > 0) {
            return QuoteTool.minInRange(cciValues, start, end).floatValue();
        }
        return 0;
    }

    /**
     * Mean deviations within plus or minus epsilon count as zero, so the CCI stays 0 instead of
     * being divided by a near-zero value.
     */
    final float epsilon = 0.00001F;

    private void computeCci() {

        if (data != null) {
            int size = data.size();

            if (cciValues == null) {
                cciValues = new ArrayList<Float>(size);
            }
            cciValues.clear();
            if (typicalPrices == null) {
                typicalPrices = new ArrayList<Float>(size);
            }
            typicalPrices.clear();
            // Refreshed from the static array on every compute, so instances built at different
            // times can use different windows.
            period = periods[0];

            float sumTypicalPrices = 0;
            for (int i = 0; i < size; i++) {
                // Typical Price = (High+Low+Close)/3
                typicalPrices.add(i,
                                (data.get(i).getHigh() + data.get(i).getLow() + data.get(i).getClose()) / 3000.0f);

                // Bar 0 has no history, so its CCI is fixed at 0 while its typical price seeds the
                // running sum.
                if (i == 0) {
                    sumTypicalPrices += typicalPrices.get(i).floatValue();
                    cciValues.add(i, 0f);
                } else {
                    float MA = 0f; // Moving Average
                    float D = 0f; // means deviation
                    float cci = 0f; // Commodity Channel Index

                    // Until period bars exist, the average and mean deviation run over all i+1
                    // bars so far. After that they run over the last period bars, with the sum
                    // slid by one price per step.
                    if (i < period) {

                        sumTypicalPrices += typicalPrices.get(i).floatValue();
                        MA = sumTypicalPrices / (i + 1);

                        float sumDeviation = 0;
                        for (int ii = 0; ii <= i; ii++) {
                            sumDeviation += Math.abs(typicalPrices.get(ii).floatValue() - MA);
                        }
                        D = sumDeviation / (i + 1);

                    } else {

                        // sliding window: add the newest price, drop the one leaving the period
                        sumTypicalPrices += typicalPrices.get(i).floatValue()
                                        - typicalPrices.get(i - period).floatValue();
                        MA = sumTypicalPrices / period;

                        int k = i + 1 - period;

                        float sumDeviation = 0;
                        for (; k <= i; k++) {
                            sumDeviation += Math.abs(typicalPrices.get(k).floatValue() - MA);
                        }
                        D = sumDeviation / period;
                    }

                    if (!(D < epsilon && D > -epsilon)) {
                        // Example: typical price 12, average 10 and mean deviation 2 give (12 -
                        // 10) / 2 / 0.015, about 66.7.
                        cci = (typicalPrices.get(i).floatValue() - MA) / D / 0.015f;
                    }

                    cciValues.add(i, cci);
                }

            }

        }

    }

}
