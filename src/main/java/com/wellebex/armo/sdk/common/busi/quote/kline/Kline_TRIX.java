/*
 * Computes a TRIX line and its moving average from daily closes. recalculate smooths close/1000
 * through three chained exponential averages, records each bar's percent change of the third one,
 * and keeps a running simple average of those changes. Both series hold one value per bar and are
 * rebuilt whenever the constructor or setDayData runs, using the shared static PERIODS (smoothing
 * period, then average length).
 */
package com.wellebex.armo.sdk.common.busi.quote.kline;

import com.wellebex.armo.quote.kline.StockCompDayDataEx;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: Kline_TRIX
 * @Description: TRIX三重指数平滑平均线
 * 
 */
public class Kline_TRIX {
    private List<Float> rocValues;
    private List<Float> maValues;
    private List<StockCompDayDataEx> dayData;
    // 平滑周期，移动均线周期
    public static int[] PERIODS = new int[] {
        12, 20
    };

    public Kline_TRIX(List<StockCompDayDataEx> data) {
        dayData = data;
        recalculate();
    }
    
    public void setDayData(List<StockCompDayDataEx> _dayData) {
        dayData = _dayData;
        recalculate();
    }

    /**
     * 设置TRIX参数
     * 
     * @param periods int[]
     */
    public static void setPeriods(int[] periods) {
        if (null == periods || periods.length < 2) {
            return;
        }
        // The array is kept by reference; instances use it on their next recalculate, and
        // getPeriods returns this same array.
        PERIODS = periods;
    }

    private void recalculate() {
        if (rocValues == null) {
            rocValues = new ArrayList<Float>();
        }
        if (maValues == null) {
            maValues = new ArrayList<Float>();
        }
        rocValues.clear();
        maValues.clear();
        float[] ema = new float[3];
        float roc = 0, preEma = 0, maTotal = 0;
        // dayData must be non-null here, because size() is called before the try block.
        int count = dayData.size();
        int i, j;
        // Any exception in the loop is printed, and the lists keep the values added up to that
        // point.
        try {
            for (i = 0; i < count; i++) {
                // The first bar seeds all three averages with its own close and records 0 in both
                // series.
                if (i == 0) {
                    rocValues.add(Float.valueOf(0));
                    maValues.add(Float.valueOf(0));

                    ema[0] = ema[1] = ema[2] = dayData.get(i).getClose() / 1000.0f;
                    preEma = ema[2];
                    maTotal = 0;
                    continue;
                }

                for (j = 0; j < 3; j++) {
                    float curData = (j == 0 ? dayData.get(i).getClose() / 1000.0f : ema[j - 1]);
                    // EMA step with weight 2/(N+1); for N=12 the old value keeps 11/13 and the
                    // input adds 2/13. Because j rises, levels 1 and 2 take the value of the level
                    // below that was already updated for this bar.
                    ema[j] = ema[j] * (PERIODS[0] - 1) / (PERIODS[0] + 1) + curData * 2 / (PERIODS[0] + 1);
                }
                // Percent change of the triple average against the previous bar; a move from 10.00
                // to 10.05 gives 0.5.
                roc = (ema[2] - preEma) / preEma * 100.0f;
                rocValues.add(Float.valueOf(roc));

                preEma = ema[2];
                maTotal += rocValues.get(i).floatValue();

                // Until PERIODS[1] bars exist, the average divides by every bar so far, including
                // the leading 0. After that it drops the value PERIODS[1] bars back, so at i=20
                // with the default of 20 it averages rocs 1 to 20.
                if (i < PERIODS[1]) {
                    float ma = maTotal / (i + 1);
                    maValues.add(Float.valueOf(ma));
                } else {
                    maTotal -= rocValues.get(i - PERIODS[1]).floatValue();
                    maValues.add(Float.valueOf(maTotal / PERIODS[1]));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public float getRoc(int index) {
        return (rocValues == null || index < 0 || index >= rocValues.size()) ? 0.0f : rocValues.get(index).floatValue();
    }

    public float getMa(int index) {
        return (maValues == null || index < 0 || index >= maValues.size()) ? 0.0f : maValues.get(index).floatValue();
    }

    public float getMaxInRange(int start, int end) {
        if (rocValues == null || rocValues.size() <= 0)
            return 0.0f;
        float max1 = QuoteTool.maxInRange(rocValues, start, end).floatValue();
        float max2 = QuoteTool.maxInRange(maValues, start, end).floatValue();
        return max2 > max1 ? max2 : max1;
    }

    public float getMinInRange(int start, int end) {
        if (rocValues == null || rocValues.size() <= 0)
            return 0.0f;
        float min1 = QuoteTool.minInRange(rocValues, start, end).floatValue();
        float min2 = QuoteTool.minInRange(maValues, start, end).floatValue();
        return min2 < min1 ? min2 : min1;

    }

    /**
     * @return int[]
     */
    public int[] getPeriods() {
        return PERIODS;
    }
}
