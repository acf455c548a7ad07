/*
 * Computes Williams %R for every bar under each period in the static periods array, keeping one
 * series per period in wrValues in the same order. For bar i it takes the highest high and the
 * lowest positive low over the last period bars. It then computes WR = (high - close) * 100 /
 * (high - low), so a close at the high gives 0 and a close at the low gives 100. The constructor
 * and setItems store the bars and rerun calculate; lookups then find a series by its period value,
 * not by its position.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.search.StockKline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * K线 - WR指标
 */
public class Kline_53WR {

    private List<StockKline.Item> items = null;
    private List<List<Double>> wrValues;
    /**
     * WR的周期
     */
    private static int[] periods = {14, 28};

    public Kline_53WR(List<StockKline.Item> items) {
        this.items = items;
        calculate();
    }

    public void setItems(List<StockKline.Item> items) {
        this.items = items;
        calculate();
    }

    /**
     * 设置WR的周期
     *
     * @param ps
     */
    public static void setPeriods(int[] ps) {
        if (ps == null) {
            return;
        }
        // 参数个数不合法
        if (ps.length < 2) {
            return;
        }
        // 新参数和当前参数相同
        if (Arrays.equals(ps, periods)) {
            return;
        }
        periods = ps;
    }

    /**
     * 获取指定周期的WR值
     *
     * @param period
     * @param index
     */
    public double getValue(int period, int index) {
        List<Double> vs = getValues(period);
        // An unknown period and an out-of-range index both read as 0.
        if (vs == null || index < 0 || index >= vs.size()) {
            return 0;
        }
        return vs.get(index);
    }

    /**
     * 获取指定周期的WR值列表
     * @param period
     */
    public List<Double> getValues(int period) {
        // Periods are matched against the current static array, so calling setPeriods after
        // calculate changes which stored series a period value maps to. An unknown period yields
        // null, and when periods repeat, the first match wins.
        if (wrValues == null) {
            return null;
        }
        for (int i = 0; i < periods.length; i++) {
            if (period == periods[i]) {
                return wrValues.get(i);
            }
        }
        return null;
    }

    /**
     * 获取指定范围内WR最大值
     *
     * @param start
     * @param end
     */
    public double getRangeMax(int period, int start, int end) {
        if (wrValues == null || wrValues.size() <= 0) {
            return 0;
        }
        return QuoteTool.minInRange(getValues(period), start, end).floatValue();
    }

    /**
     * 获取指定范围内WR最小值
     *
     * @param start
     * @param end
     */
    public double getRangeMin(int period, int start, int end) {
        if (wrValues == null || wrValues.size() <= 0) {
            return 100.0;
        }
        return QuoteTool.maxInRange(getValues(period), start, end).floatValue();
    }

    private void calculate() {
        if (wrValues == null) {
            wrValues = new ArrayList<List<Double>>();
        } else {
            // wrValues is emptied before the null check, so null bars leave no series at all.
            wrValues.clear();
        }
        if (items == null) {
            return;
        }
        int periodCount = periods.length;
        for (int i = 0; i < periodCount; i++) {
            wrValues.add(new ArrayList<Double>());
        }
        int count = items.size();
        // highs and lows grow by one bar per step, so each window query sees only bars up to i.
        List<Double> highs = new ArrayList<Double>();
        List<Double> lows = new ArrayList<Double>();
        for (int i = 0; i < count; i++) {
            // 保存当前最高最低值
            highs.add(Double.valueOf(items.get(i).getHigh()));
            lows.add(Double.valueOf(items.get(i).getLow()));
            // 计算各周期WR
            for (int idx = 0; idx < periodCount; idx++) {
                int period = periods[idx];
                float high = QuoteTool.maxInRange(highs, i - period + 1, i).floatValue();
                float low = QuoteTool.minPositiveInRange(lows, i - period + 1, i).floatValue();
                // When the window has no spread, high is raised to low + 1 so the division below
                // has a nonzero range. The zero check still catches a float difference that rounds
                // to 0 when lows are very large.
                if (high <= low) {
                    high = 1 + low;
                }
                List<Double> vs = wrValues.get(idx);
                if (high - low == 0) {
                    vs.add(0.0);
                } else {
                    // Example: high 12, low 10 and close 11 give (12 - 11) * 100 / 2 = 50.
                    double wr = (high - items.get(i).getClose()) * 100.0 / (high - low);
                    vs.add(wr);
                }
            }
        }
    }
}
