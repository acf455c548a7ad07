/*
 * Computes the VR volume-ratio indicator for each bar. The holdings of bars that closed above,
 * below or level with the previous close are summed separately, and VR = (up + flat / 2) / (down +
 * flat / 2) * 100. The constructor and setItems store the bars and rerun calculate, which produces
 * one value per bar, with bar 0 fixed at 0. The window length comes from the static periods array
 * and is read into period at each calculate, so setPeriods affects all instances, but only after
 * their next recalculation.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.search.StockKline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * K线 - VR指标
 */
public class Kline_53VR {

    private List<StockKline.Item> items = null;
    private List<Double> values;

    /**
     * Only the starting value of period; calculate overwrites it with periods[0].
     */
    private final int defaultPeriod = 26;
    /**
     * VR的周期
     */
    public static int[] periods = {26};
    /**
     * 当前周期
     */
    private int period = defaultPeriod;

    public Kline_53VR(List<StockKline.Item> items) {
        this.items = items;
        calculate();
    }

    public void setItems(List<StockKline.Item> items) {
        this.items = items;
        calculate();
    }

    /**
     * 设置VR的周期
     *
     * @param ps
     */
    public static void setPeriods(int[] ps) {
        if (ps == null) {
            return;
        }
        // 参数个数不合法
        if (ps.length < 1) {
            return;
        }
        // 新参数和当前参数相同
        if (Arrays.equals(ps, periods)) {
            return;
        }
        periods = ps;
    }

    /**
     * 获取VR的值
     *
     * @param index
     */
    public double getValue(int index) {
        if (values == null || index < 0 || index >= values.size()) {
            return 0;
        }
        return values.get(index);
    }

    /**
     * 获取全部范围内VR最大值
     */
    public double getMax() {
        if (items == null || items.size() == 0)
            return 0;
        // values holds one entry per bar, so the last valid index is items.size() - 1.
        return getRangeMax(0, items.size() - 1);
    }

    /**
     * 获取指定范围内VR最大值
     *
     * @param start
     * @param end
     */
    public double getRangeMax(int start, int end) {
        if (values == null || values.size() <= 0) {
            return 0;
        }
        // The result passes through floatValue, so it has only float precision even though it is
        // returned as a double.
        return QuoteTool.maxInRange(values, start, end).floatValue();
    }

    /**
     * 获取全部范围内VR最小值
     */
    public double getMin() {
        if (items == null || items.size() == 0) {
            return 0;
        }
        return getRangeMin(0, items.size() - 1);
    }

    /**
     * 获取指定范围内VR最小值
     *
     * @param start
     * @param end
     */
    public double getRangeMin(int start, int end) {
        if (values == null || values.size() <= 0) {
            return 0;
        }
        return QuoteTool.minInRange(values, start, end).floatValue();
    }

    private void calculate() {
        // With null bars the previous values are kept. When this runs from the constructor, that
        // leaves values null, so every getter returns 0.
        if (items == null) {
            return;
        }
        int count = items.size();
        if (values == null) {
            values = new ArrayList<Double>(count);
        }
        values.clear();
        // Bar 0 has no previous close to compare with, so its VR is 0.
        values.add(0, 0.0);

        double av = 0.0, bv = 0.0, cv = 0.0;
        if (items.size() > 0) {
            // This seed only reaches the formula when period is 1, because then the windowed
            // branch runs at i = 1. For longer periods it is reset to 0 at the end of the first
            // iteration before it is used.
            cv = items.get(0).getHoldings();
        }
        double vr = 0;
        period = periods[0];
        for (int i = 1; i < count; i++) {
            // 超过周期后按周期窗口累计上涨、下跌、平盘成交量
            if (i > period - 1) {
                // With period 26 and i = 26, j runs from 0 to 25, so bars 1 to 26 are each
                // compared with the bar before them: exactly period bars ending at bar i.
                for (int j = i - period; j < i; j++) {
                    if (items.get(j + 1).getClose() > items.get(j).getClose()) {
                        av = items.get(j + 1).getHoldings() + av;
                    } else if (items.get(j + 1).getClose() < items.get(j).getClose()) {
                        bv = items.get(j + 1).getHoldings() + bv;
                    } else {
                        cv = items.get(j + 1).getHoldings() + cv;
                    }
                }
            }

            // Before the window fills, all bars from 1 to i are classified, and holdings are
            // truncated to long while summing.
            if (i <= period - 1) {
                long upSum = 0, downSum = 0, flatSum = 0;
                for (int k = 0; k < i + 1; k++) {
                    if (k > 0) {
                        if (items.get(k).getClose() > items.get(k - 1).getClose()) {
                            upSum = upSum + items.get(k).getHoldings();
                        } else if (items.get(k).getClose() < items.get(k - 1).getClose()) {
                            downSum = downSum + items.get(k).getHoldings();
                        } else {
                            flatSum = items.get(k).getHoldings() + flatSum;
                        }
                    }

                }
                // Worked example: up 300, down 100 and flat 200 give (300 + 100) / (100 + 100) *
                // 100 = 200. When no bar fell and none was level, the denominator is 0 and VR is
                // stored as 0.
                if (downSum + flatSum / 2.0 > 0) {
                    vr = (upSum + flatSum / 2.0) / (downSum + flatSum / 2.0) * 100;
                    values.add(i, vr);
                } else {
                    vr = 0;
                    values.add(i, vr);
                }
            } else if (i > period - 1) {
                if (cv / 2.0 + bv > 0) {
                    vr = (av + cv / 2.0) / (cv / 2.0 + bv) * 100;
                    values.add(i, vr);
                } else {
                    vr = 0;
                    values.add(i, vr);
                }
            }
            // The three sums are rebuilt from scratch for every bar, so they must be cleared here
            // before the next window is summed.
            av = 0;
            bv = 0;
            cv = 0;
        }
    }
}
