/*
 * Builds short and long simple moving averages of each bar's getAmount value, one entry per bar,
 * using the shared static PERIODS (short length, then long length). recalculate runs from the
 * constructor and from setDayData and replaces both lists. The getters read single values or
 * ranges through QuoteTool and return 0 when nothing was built.
 */
package com.wellebex.armo.sdk.common.busi.quote.kline;

import com.wellebex.armo.quote.kline.StockCompDayDataEx;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @className Kline_VOLHS
 * 
 */
public class Kline_VOLHS {
    private static int[] PERIODS = new int[] {
        5, 10
    };
    private List<Float> shortMa;
    private List<Float> longMa;
    /**
     * Running totals of the current windows are kept as long, so each average is an integer
     * division before it becomes a float.
     */
    private long shortSum;
    private long longSum;

    private List<StockCompDayDataEx> dayData = null;

    public Kline_VOLHS(List<StockCompDayDataEx> _dayData) {

        dayData = _dayData;
        recalculate();
    }

    /**
     * @param _dayData List<StockCompDayDataEx>
     */
    public void setDayData(List<StockCompDayDataEx> _dayData) {
        dayData = _dayData;
        recalculate();
    }

    /**
     * Needs a non-empty list, because bar 0 directly seeds both averages and both sums.
     */
    public void recalculate() {
        longMa = new ArrayList<Float>();
        shortMa = new ArrayList<Float>();

        longMa.add(Float.valueOf(dayData.get(0).getAmount()));
        shortMa.add(Float.valueOf(dayData.get(0).getAmount()));

        shortSum = dayData.get(0).getAmount();
        longSum = dayData.get(0).getAmount();

        for (int i = 1; i < dayData.size(); i++) {
            // Until a full short window exists, the average covers bars 0 to i. The division is
            // integral: amounts 10 and 15 give 25/2 = 12.
            if (i < PERIODS[0]) {
                shortSum += dayData.get(i).getAmount();
                float ma = (float) (shortSum / (i + 1));
                shortMa.add(Float.valueOf(ma));
            } else {
                // Slides the window by adding bar i and removing the bar PERIODS[0] back; with a
                // length of 5, at i=5 bar 0 leaves and the window is bars 1 to 5.
                shortSum += dayData.get(i).getAmount() - dayData.get(i - PERIODS[0]).getAmount();
                shortMa.add(Float.valueOf(shortSum / PERIODS[0]));
            }
            // The long window uses the same grow-then-slide scheme with PERIODS[1].
            if (i < PERIODS[1]) {
                longSum += dayData.get(i).getAmount();
                longMa.add(Float.valueOf(longSum / (i + 1)));
            } else {
                longSum += dayData.get(i).getAmount() - dayData.get(i - PERIODS[1]).getAmount();
                longMa.add(Float.valueOf(longSum / PERIODS[1]));
            }
        }
    }

    /**
     * 
     * @param index int
     * @return float
     */
    public float getLongMa(int index) {
        // Returns 0 for an index outside the built list rather than throwing.
        return (longMa == null || longMa.size() == 0 || index < 0 || index >= longMa.size()) ? 0.0f : longMa.get(index).floatValue();
    }

    /**
     * 
     * @param index int
     * @return float
     */
    public float getShortMa(int index) {
        return (shortMa == null || shortMa.size() == 0 || index < 0 || index >= shortMa.size()) ? 0.0f : shortMa.get(index).floatValue();
    }

    /**
     * @param sParams int[]
     */
    public static void setPeriods(int[] sParams) {
        if (null == sParams || sParams.length < 2) {

            return;
        }
        if (Arrays.equals(sParams, PERIODS)) {
            return;
        }
        // Stored by reference and used only on each instance's next recalculate.
        PERIODS = sParams;
    }

    /**
     * 
     * @param start int
     * @param end int
     * @return float
     */
    public float getShortMaMax(int start, int end) {
        return (shortMa != null && shortMa.size() > 0) ? QuoteTool.maxInRange(shortMa, start, end).floatValue() : 0.0f;
    }

    /**
     * 
     * @param start int
     * @param end int
     * @return float
     */
    public float getShortMaMin(int start, int end) {
        return (shortMa != null && shortMa.size() > 0) ? QuoteTool.minInRange(shortMa, start, end).floatValue() : 0.0f;
    }

    /**
     * 
     * @param start int
     * @param end int
     * @return float
     */
    public float getLongMaMax(int start, int end) {
        return (longMa != null && longMa.size() > 0) ? QuoteTool.maxInRange(longMa, start, end).floatValue() : 0.0f;
    }

    /**
     * 
     * @param start int
     * @param end int
     * @return float
     */
    public float getLongMaMin(int start, int end) {
        return (longMa != null && longMa.size() > 0) ? QuoteTool.minInRange(longMa, start, end).floatValue() : 0.0f;
    }
}
