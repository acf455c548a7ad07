/*
 * Computes an integer exponential moving average of bar closes with smoothing 2/11, one value per
 * bar. The constructor and setItems rebuild the series through compute, and the getters and range
 * queries read it.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.search.StockKline;

import java.util.ArrayList;
import java.util.List;

/**
 * EMA 指标
 */
public class Kline_53EMA { 
    /**
     * compute always creates this list, and the constructor runs compute, so it is never null
     * afterwards; that is why maxValue and minValue need no null check.
     */
    private List<Integer> values;
    private List<StockKline.Item> items = null;

    public Kline_53EMA(List<StockKline.Item> items) {
        this.items = items;
        compute();
    }

    public void setItems(List<StockKline.Item> items) {
        this.items = items;
        compute();
    }

    /**
     * EMA 数量
     */
    public int count() {
        return values == null ? 0 : values.size();
    }

    public int getValue(int index) {
        if (values == null || index < 0 || index >= values.size()) {
            return 0;
        }
        return values.get(index);
    }

    /**
     * EMA 最大值
     * @param begin
     * @param end
     */
    public int maxValue(int begin, int end) {
        return QuoteTool.maxInRange(values, begin, end).intValue();
    }

    /**
     * EMA 最小值
     * @param begin
     * @param end
     */
    public int minValue(int begin, int end) {
        return QuoteTool.minInRange(values, begin, end).intValue();
    }
    
    private void compute() {
        if (values == null) {
            values = new ArrayList<Integer>();
        }
        values.clear();
        // A null item list leaves the series empty after the clear above.
        if(items == null){
        	return;
        }
        int count = items.size();
        int ema = 0;
        StockKline.Item klineData = null;

        for (int i = 0; i < count; i++) {
            klineData = items.get(i);
            // The first value is the first close truncated to int. Later, the cast binds only to
            // the close, and each term is divided as an integer, so fractions are dropped more
            // than once. Example: previous 10 and close 22.0 give 44/11 = 4 plus 90/11 = 8, so 12.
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
