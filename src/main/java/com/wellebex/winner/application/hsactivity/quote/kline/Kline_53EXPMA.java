/*
 * Computes the same integer exponential moving average of closes as Kline_53EMA: smoothing 2/11
 * with integer arithmetic, one value per bar. The constructor and setItems rebuild it through
 * compute; count, getValue and the range queries read the stored list.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.search.StockKline;

import java.util.ArrayList;
import java.util.List;

public class Kline_53EXPMA {
    /**
     * compute always creates this list and the constructor runs compute, so the range queries use
     * it without a null check.
     */
    private List<Integer> values;
    private List<StockKline.Item> items = null;

    public Kline_53EXPMA(List<StockKline.Item> items) {
        this.items = items;
        compute();
    }

    public void setItems(List<StockKline.Item> items) {
        this.items = items;
        compute();
    }

    public int count() {
        return values == null ? 0 : values.size();
    }

    /**
     * Indexes outside the series give 0.
     */
    public int getValue(int index) {
        if (values == null || index < 0 || index >= values.size()) {
            return 0;
        }
        return values.get(index).intValue();
    }

    public int maxValue(int begin, int end) {
        return QuoteTool.maxInRange(values, begin, end).intValue();
    }

    public int minValue(int begin, int end) {
        return QuoteTool.minInRange(values, begin, end).intValue();
    }

    private void compute() {
        if (values == null) {
            values = new ArrayList<Integer>();
        }
        values.clear();
        if(items == null){
        	return;
        }
        int count = items.size();
        int ema = 0;
        StockKline.Item klineData = null;

        for (int i = 0; i < count; i++) {
            klineData = items.get(i);
            // The series is seeded with the truncated first close. Later steps truncate each close
            // and divide each term separately, so a close of 22 after 10 gives 4 + 8 = 12.
            if (i == 0) {
                ema = (int) (klineData.getClose());
            } else {
                // 平滑系数 2/11 的整数 EMA
                ema = (int) klineData.getClose() * 2 / 11 + ema * 9 / 11;
            }
            values.add(ema);
        }
    }
   
}
