/*
 * Computes a stop-and-reverse series over K-line items, one SarObj per bar holding the stop value
 * and whether the trend reads as up. The first m bars (m from the static periods) get 0, and bar m
 * is seeded from the highs and lows of the bars before it. Each later bar moves the previous stop
 * toward the high or low of the m preceding bars by an acceleration factor that grows in 0.02
 * steps up to a cap. Trend direction and factor are carried from bar to bar inside calculate, so
 * bars must be processed in order.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.search.StockKline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 抛物线转向
 */
public class Kline_53SAR {

    /**
     * m (bars in the look-back window), e (starting acceleration in hundredths) and n (cap in
     * hundredths); 4, 2, 20 give a window of 4, a starting factor of 0.02 and a cap of 0.2.
     */
    public static int[] periods = {4, 2, 20};
    private List<SarObj> sarObjs = new ArrayList<SarObj>();

    private List<StockKline.Item> items = null;

    public Kline_53SAR(List<StockKline.Item> items) {
        this.items = items;
        calculate();
    }

    public void setData(List<StockKline.Item> items) {
        this.items = items;
        calculate();
    }

    public int getSize() {
        return sarObjs == null ? 0 : sarObjs.size();
    }

    /**
     * 设置计算参数
     *
     * @param periods 4,2,20
     */
    public static void setPeriods(int[] periods) {
        if (periods == null || periods.length < 3) {
            return;
        }
        if (Arrays.equals(periods, Kline_53SAR.periods)) {
            return;
        }//参数没有更新时，直接返回
        Kline_53SAR.periods = periods;
    }

    public SarObj getSarObj(int index) {
        if (sarObjs != null && index >= 0 && index < sarObjs.size()) {
            return sarObjs.get(index);
        }
        return null;
    }

    /**
     * Whatever Number QuoteTool gives for the SAR values is truncated to an int.
     */
    public int maxIndexInRange(int startIndex, int endIndex) {
        return QuoteTool.maxInRange(sarValues(), startIndex, endIndex).intValue();
    }

    public int minIndexInRange(int startIndex, int endIndex) {
        return QuoteTool.minInRange(sarValues(), startIndex, endIndex).intValue();
    }

    /**
     * A fresh list is built on each call, so every range query makes a pass over all bars.
     */
    private List<Float> sarValues() {
        List<Float> values = new ArrayList<Float>(sarObjs.size());
        for (SarObj obj : sarObjs) {
            values.add(obj.getSar());
        }
        return values;
    }

    private void calculate() {
        if (sarObjs == null) {
            sarObjs = new ArrayList<SarObj>();
        }
        sarObjs.clear();
        if (items == null) {
            return;
        }

        boolean up = false;
        boolean upChange = false;

        int size = items.size();
        float ep = Float.MIN_VALUE;
        int m = Kline_53SAR.periods[0];
        int e = Kline_53SAR.periods[1];
        int n = Kline_53SAR.periods[2];

        float sar = 0;
        float high = Float.MIN_VALUE;
        float low = Float.MAX_VALUE;

        float delta = e / 100f;
        SarObj item = new SarObj();

        for (int i = 0; i < size; i++) {
            // 初始趋势只判断一次
            if (!upChange && i >= m - 1) {
                StockKline.Item cur = items.get(i - m + 1);
                StockKline.Item sec = items.get(i);
                up = cur.getClose() < sec.getClose();
                upChange = true;
            }

            // At bar m the stop starts at the highest high of bars 0..m-1, and ep keeps that
            // value; an up trend starts from their lowest low instead.
            if (i - m == 0) {
                float min = Integer.MAX_VALUE;
                sar = ep;
                for (int j = i - m; j < i; j++) {
                    StockKline.Item m_item = items.get(j);
                    float m_high = (float) m_item.getHigh();
                    float m_low = (float) m_item.getLow();
                    if (m_high > sar) {
                        sar = m_high;
                    }
                    if (m_low < min) {
                        min = m_low;
                    }
                }
                ep = sar;
                if (up) {
                    sar = min;
                } else {
                    sar = ep;
                }
            } else if (i - m < 0) {
                sar = 0;
            } else if (i - m > 0) {
                StockKline.Item calItem = items.get(i);
                StockKline.Item lastCalItem = items.get(i - 1);

                // high and low are reset after every bar, so this finds the extremes of only the m
                // bars before bar i.
                for (int k = i - m; k < i; k++) {
                    StockKline.Item m_item = items.get(k);
                    float m_high = (float) m_item.getHigh();
                    float m_low = (float) m_item.getLow();
                    if (high < m_high) {
                        high = m_high;
                    }
                    if (low > m_low) {
                        low = m_low;
                    }
                }

                float target;

                if (up) {
                    target = high;
                } else {
                    target = low;
                }

                float his_sar = sarObjs.get(i - 1).getSar();
                // The stop moves toward the target by the factor; for example previous stop 10,
                // target 12 and factor 0.02 give 10.04.
                float nextSar = his_sar + (target - his_sar) * delta;
                boolean reversed;
                // An up trend reverses when the new stop reaches today's low, and the stop then
                // becomes the window high. Otherwise high is overwritten with the new stop so the
                // next check can use it.
                if (up && nextSar >= calItem.getLow()) {
                    reversed = true;
                    delta = e / 100f;
                    up = false;
                } else {
                    high = nextSar;
                    reversed = false;
                }
                // A down trend reverses when the new stop is at or below today's high, jumping to
                // the window low; in every other case the stop is the value left in high.
                if (!up && !reversed && high <= calItem.getHigh()) {
                    delta = e / 100f;
                    sar = low;
                    up = true;
                    reversed = true;
                } else {
                    sar = high;
                }

                // The factor grows while an up trend continues and makes a new high. In every
                // other case it grows when today's low undercuts yesterday's. The step is a fixed
                // 0.02, independent of e.
                if (up && !reversed) {
                    if (calItem.getHigh() > lastCalItem.getHigh()) {
                        delta += 0.02;
                    }
                } else if (calItem.getLow() < lastCalItem.getLow()) {
                    delta += 0.02;
                }

                // With n=20 the factor never exceeds 0.2.
                if (delta >= n / 100f) {
                    delta = n / 100f;
                }
            }
            // One SarObj is appended per bar, so a list index matches an item index and the
            // previous stop can be read at i-1.
            item = new SarObj();
            item.setSar(sar);
            item.setUp(up);
            sarObjs.add(item);

            low = Float.MAX_VALUE;
            sar = 0;
            high = Float.MIN_VALUE;
        }
    }


    /**
     * As an inner class, each holder is bound to the calculator instance that created it.
     */
    public class SarObj {
        private float sar;
        private boolean up;

        public float getSar() {
            return sar;
        }

        public void setSar(float sar) {
            this.sar = sar;
        }

        public boolean isUp() {
            return up;
        }

        public void setUp(boolean up) {
            this.up = up;
        }

    }

}
