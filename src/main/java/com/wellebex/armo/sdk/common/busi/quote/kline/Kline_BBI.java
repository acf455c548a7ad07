/*
 * Computes the bull-and-bear index for daily bars: the mean of several simple moving averages of
 * the close, one per entry in the static periods array, which every instance shares. The closes
 * are kept alongside so chart ranges can cover both series.
 */
package com.wellebex.armo.sdk.common.busi.quote.kline;

import com.wellebex.armo.quote.kline.StockCompDayDataEx;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 多空指标(BBI)
 */
public class Kline_BBI {
    private List<StockCompDayDataEx> bars;//* 基础数据
    private static int[] periods = {3, 6, 12, 24};

    private List<Float> closes;//收盘价
    private List<Float> bbiValues;

    public Kline_BBI(List<StockCompDayDataEx> bars) {
        this.bars = bars;
        calculate();
    }

    public void setBars(List<StockCompDayDataEx> bars) {
        this.bars = bars;
        calculate();
    }

    /**
     * Arrays shorter than four are ignored; longer ones are accepted and every entry becomes one
     * average.
     */
    public static void setPeriods(int[] periods) {
        if (null == periods || periods.length < 4) {
            return;
        }

        Kline_BBI.periods = periods;
    }

    private void calculate() {
        if (null == bars) {
            return;
        }

        if (null == closes) {
            closes = new ArrayList<>();
        }
        closes.clear();

        if (null == bbiValues) {
            bbiValues = new ArrayList<>();
        }
        bbiValues.clear();

        int nLen = bars.size();
        int nPerSize = periods.length;
        float[] floatSum = new float[nPerSize];
        float[] MAvalue = new float[nPerSize];

        for (int i = 0; i < nLen; i++) {
            closes.add(Float.valueOf(bars.get(i).getClose()));

            // The first bar's BBI is simply its close, and every running sum is seeded with that
            // close.
            if (i == 0) {
                bbiValues.add(Float.valueOf(bars.get(i).getClose()));

                for (int j = 0; j < nPerSize; j++) {
                    floatSum[j] = bars.get(i).getClose();
                }
            } else {
                for (int j = 0; j < nPerSize; j++) {
                    floatSum[j] += bars.get(i).getClose();

                    // While fewer than periods[j] bars exist the average covers bars 0..i;
                    // afterwards the close leaving the window is subtracted. Example with period
                    // 3: at i = 3 the sum holds closes 0..3, minus close 0, divided by 3.
                    if (i < periods[j]) {
                        MAvalue[j] = (floatSum[j] / (i + 1));
                    } else {
                        floatSum[j] -= bars.get(i - periods[j]).getClose();
                        MAvalue[j] = (floatSum[j] / periods[j]);
                    }
                }

                float bbi = 0;
                for (int j = 0; j < nPerSize; j++) {
                    bbi += MAvalue[j];
                }

                // Equal weights: with the defaults the BBI is the sum of the 3, 6, 12 and 24 bar
                // averages divided by 4.
                bbi /= nPerSize;

                bbiValues.add(bbi);
            }
        }
    }

    public int[] getPeriods() {
        return periods;
    }

    public float getClose(int index) {
        if (null != closes && index >= 0 && index < closes.size()) {
            return closes.get(index);
        }

        return 0;
    }

    public float getBbi(int index) {
        if (null != bbiValues && index >= 0 && index < bbiValues.size()) {
            return bbiValues.get(index);
        }

        return 0;
    }

    /**
     * Takes the higher of the BBI and close maxima so both lines fit the range; it is 0 when
     * nothing has been calculated.
     */
    public float maxPrice(final int beginIdx, final int endIdx) {
        float max = 0;

        if (null != bbiValues && bbiValues.size() > 0) {
            max = QuoteTool.maxInRange(bbiValues, beginIdx, endIdx);

            float maxValue = QuoteTool.maxInRange(closes, beginIdx, endIdx);
            if (maxValue > max) {
                max = maxValue;
            }
        }

        return max;
    }

    public float minPrice(final int beginIdx, final int endIdx) {
        float min = 0;

        if (null != bbiValues && bbiValues.size() > 0) {
            min = QuoteTool.minInRange(bbiValues, beginIdx, endIdx);

            float minValue = QuoteTool.minInRange(closes, beginIdx, endIdx);
            if (minValue < min) {
                min = minValue;
            }
        }

        return min;
    }
}
