/*
 * Computes a parabolic stop-and-reverse series from daily bars. The constructor and setDayData
 * store the bar list and then run recalculate, which appends one SarObj (a value plus a bull/bear
 * flag) for each bar. Every instance reads the shared static sarParams on each recalculate, so
 * setSarParams only changes results after the next setDayData or a new instance. The range queries
 * copy the SAR values into a float list, pass it to QuoteTool and truncate the result to int.
 */
package com.wellebex.armo.sdk.common.busi.quote.kline;

import com.wellebex.armo.quote.kline.StockCompDayDataEx;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @ClassName: Kline_SAR
 * @Description: 抛物线转向指标
 * 
 */
public class Kline_SAR {
    /**
     * Index 0 is the look-back window in bars. Indexes 1 and 2 are the starting and maximum
     * acceleration factor in hundredths, so 2 means 0.02 and 20 means 0.20.
     */
    public static int[] sarParams = { 4, 2, 20 };

    /**
     * After recalculate this holds one entry per bar of dayData, so index i matches bar i;
     * recalculate reads entry i-1 as the previous SAR.
     */
    private List<SarObj> sarObjs = new ArrayList<SarObj>();
    private List<StockCompDayDataEx> dayData = null;

    public Kline_SAR(List<StockCompDayDataEx> _dayData) {
        dayData = _dayData;
        recalculate();
    }
    
    public void setDayData(List<StockCompDayDataEx> _dayData) {
        dayData = _dayData;
        recalculate();
    }

    /**
     * @return 返回SAR数据个数
     */
    public int getCount() {
        return (sarObjs == null) ? 0 : sarObjs.size();
    }

    /**
     * 设置SAR参数
     * 
     * @param params int[] 0-周期，1-加速因子，2-加速因子上限
     */
    public static void setSarParams(int[] params) {
        // Null arrays, arrays shorter than three and arrays equal in content are ignored. Otherwise
        // the array is kept by reference and every instance uses it on its next recalculate.
        if (null == params || params.length < 3 || Arrays.equals(params, sarParams))
            return;
        sarParams = params;
    }

    /**
     * 取某一时刻的SAR
     * 
     * @param index int
     * @return sarIndex SarObj
     */
    public SarObj getSarObj(int index) {
        return (sarObjs == null || index < 0 || index >= sarObjs.size()) ? null : sarObjs.get(index);
    }

    /**
     * @param start int
     * @param end int
     * @return int
     */
    public int getMaxInRange(int start, int end) {
        // intValue truncates the float maximum, so 10.97 becomes 10.
        return QuoteTool.maxInRange(sarValues(), start, end).intValue();
    }

    /**
     * @param start int
     * @param end int
     * @return int
     */
    public int getMinInRange(int start, int end) {
        return QuoteTool.minInRange(sarValues(), start, end).intValue();
    }

    /** 各点的 SAR 值 */
    private List<Float> sarValues() {
        List<Float> values = new ArrayList<Float>();
        for (SarObj obj : sarObjs) {
            values.add(obj.getValue());
        }
        return values;
    }

    /**
     * Rebuilds the series from scratch; the list is cleared before the null check, so a null
     * dayData leaves it empty.
     */
    private void recalculate() {
        if (sarObjs == null)
            sarObjs = new ArrayList<SarObj>();

        sarObjs.clear();

        boolean CurBull = false, BullToBear = false, BearToBull = false, IsInit = false;
        float fstart = 0, fend = 0, fmax = 0, fmin = 0, SAR = Float.MAX_VALUE, MaxValue = Float.MIN_VALUE, MinValue = Float.MAX_VALUE, AmplitudValue = Float.MIN_VALUE;
        StockCompDayDataEx tf = null;

        if (dayData == null)
            return;

        int nIndexCount = dayData.size();
        // With the defaults 4, 2, 20 the window is 4 bars, AF starts at 0.02 and is capped at
        // 0.20.
        int SAR_Count = sarParams[0];
        int SAR_Start = sarParams[1];
        int SAR_End = sarParams[2];

        MaxValue = Float.MIN_VALUE;
        MinValue = Float.MAX_VALUE;
        AmplitudValue = Float.MIN_VALUE;
        SAR = Float.MAX_VALUE;
        // 加速因子
        float AF = SAR_Start / 100.0f;
        SarObj sar = new SarObj();

        for (int i = 0; i < nIndexCount; i++) {
            // Runs once, at bar SAR_Count-1 (bar 3 by default). The trend starts bullish only if
            // that close is strictly above the close SAR_Count-1 bars earlier; an equal close
            // starts bearish. Until then CurBull stays false.
            if ((i >= SAR_Count - 1) && (!IsInit)) {
                fstart = dayData.get(i - SAR_Count + 1).getClose();
                fend = dayData.get(i).getClose();
                if (fstart < fend)
                    CurBull = true;
                else {
                    CurBull = false;
                }
                IsInit = true;
            }
            // At bar SAR_Count the first real SAR is seeded from the preceding SAR_Count bars: the
            // lowest low for a bull start, or the highest high for a bear start.
            if (i - SAR_Count == 0) {
                SAR = (float) 2147483647.000000;
                for (int j = i - SAR_Count; j < i; j++) {
                    tf = dayData.get(j);
                    fmax = tf.getHigh();
                    fmin = tf.getLow();
                    if (fmax > MaxValue)
                        MaxValue = fmax;
                    if (fmin < SAR)
                        SAR = fmin;
                }
                if (!CurBull)
                    SAR = MaxValue;
            } else if (i - SAR_Count < 0) {
                // Bars before the seed bar get SAR 0.
                SAR = 0;
            } else if (i - SAR_Count > 0) {
                // From here on, the extreme point is the highest high (bull) or the lowest low
                // (bear) of the SAR_Count bars before bar i, not counting bar i itself.
                MaxValue = Float.MIN_VALUE;
                MinValue = Float.MAX_VALUE;
                StockCompDayDataEx tcurDayData = dayData.get(i);
                StockCompDayDataEx tlastDayData = dayData.get(i - 1);

                BullToBear = false;
                BearToBull = false;

                for (int j = i - SAR_Count; j < i; j++) {
                    tf = dayData.get(j);
                    fmax = tf.getHigh();
                    fmin = tf.getLow();
                    if (MaxValue < fmax)
                        MaxValue = fmax;
                    if (MinValue > fmin)
                        MinValue = fmin;
                }

                AmplitudValue = CurBull ? MaxValue : MinValue;

                // Moves the previous SAR toward the extreme by AF; a previous SAR of 10.00, an
                // extreme of 12.00 and AF 0.02 give 10.04.
                SAR = sarObjs.get(i - 1).getValue();
                SAR += (AmplitudValue - SAR) * AF;
                // A bull SAR that reaches the current low reverses to bear. The new SAR is the
                // window's highest high, because AmplitudValue was chosen while the trend was
                // still bullish, and AF resets to the start value.
                if (CurBull && (SAR >= tcurDayData.getLow())) {
                    BullToBear = true;
                    SAR = AmplitudValue;
                    AF = SAR_Start / 100.0f;
                    CurBull = false;
                }
                // The BullToBear check stops a bar that has just turned bearish from flipping
                // straight back to bull in the same step.
                if ((!CurBull) && (!BullToBear) && (SAR <= tcurDayData.getHigh())) {
                    BearToBull = true;
                    SAR = AmplitudValue;
                    AF = SAR_Start / 100.0f;
                    CurBull = true;
                }

                // AF grows by a fixed 0.02 whatever the start parameter is. On a continuing bull
                // trend it grows when the high rises; otherwise (a bear trend or any reversal bar)
                // it grows when the low falls.
                if (CurBull && (!BullToBear) && (!BearToBull)) {
                    if (tcurDayData.getHigh() > tlastDayData.getHigh()) {
                        AF += 0.02;
                    }
                } else {
                    if (tcurDayData.getLow() < tlastDayData.getLow()) {
                        AF += 0.02;
                    }
                }

                // Caps AF; with the defaults it reaches 0.20 after about nine increases from 0.02.
                if (AF >= SAR_End / 100.0f) {
                    AF = SAR_End / 100.0f;
                }
            } else
                SAR = 0;

            // Each iteration appends exactly one entry, which keeps sarObjs aligned with dayData
            // for the get(i - 1) lookup.
            sar = new SarObj();
            sar.setValue(SAR);
            sar.setTrend(CurBull);
            sarObjs.add(sar);

            SAR = Float.MAX_VALUE;
            MaxValue = Float.MIN_VALUE;
            MinValue = Float.MAX_VALUE;
            AmplitudValue = Float.MIN_VALUE;
        }
    }

    /**
     * Inner, non-static holder for one bar's SAR value and the trend in force after that bar;
     * trend true means bullish.
     */
    public class SarObj {
        private float value; // SAR
        private boolean trend; // true上升 false下降

        /**
         * @return float
         */
        public float getValue() {
            return value;
        }

        /**
         * @param v float
         */
        public void setValue(float v) {
            value = v;
        }

        /**
         * @return boolean
         */
        public boolean getTrend() {
            return trend;
        }

        /**
         * @param v boolean
         */
        public void setTrend(boolean v) {
            trend = v;
        }
    }
}
