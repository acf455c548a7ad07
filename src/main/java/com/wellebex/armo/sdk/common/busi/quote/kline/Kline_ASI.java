/*
 * Computes an accumulated swing index for a list of daily bars plus a six-bar moving average of
 * it, and serves both by index or as the min or max over an index range for charting. calculate
 * runs from the constructor and from setBars and rebuilds both lists in place; null bars leave the
 * previous results untouched. Out-of-range indexes in the single-value getters give 0.
 */
package com.wellebex.armo.sdk.common.busi.quote.kline;

import com.wellebex.armo.quote.kline.StockCompDayDataEx;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 累计震荡指数(ASI)
 */
public class Kline_ASI {
    /**1、基础参数*/
    private List<StockCompDayDataEx> bars;
    /**2、ASI*/
    private List<Float> asiValues;
    /**3、ASI的MA*/
    private List<Float> maAsiValues;
    /**4、参数*/
    private final int period = 6;

    public Kline_ASI(List<StockCompDayDataEx> bars) {
        this.bars = null;
        this.bars = bars;
        calculate();
    }

    public void setBars(List<StockCompDayDataEx> bars) {
        this.bars = bars;
        calculate();
    }

    public float getAsi(final int index) {
        if (null != asiValues && index >= 0 && index < asiValues.size()) {
            return asiValues.get(index);
        }

        return 0;
    }

    public float getMa(int index){
        if (null != maAsiValues && index >= 0 && index < maAsiValues.size()){
            return maAsiValues.get(index);
        }

        return 0;
    }

    /**
     * Returns the largest ASI across every bar; getMinAsi, getMaxMa and getMinMa likewise span the
     * whole list.
     */
    public float getLastAsi() {
        return null == bars || 0 == bars.size() ? 0 : maxAsi(0, bars.size() - 1);
    }

    public float maxAsi(final int beginDx, final int endIdx) {
        if (null != asiValues && asiValues.size() > 0) {
            return QuoteTool.maxInRange(asiValues, beginDx, endIdx);
        }

        return 0;
    }

    public float getMinAsi() {
        return null == bars || 0 == bars.size() ? 0 : minAsi(0, bars.size() - 1);
    }

    public float minAsi(final int beginDx, final int endIdx) {
        if (null != asiValues && asiValues.size() > 0) {
            return QuoteTool.minInRange(asiValues, beginDx, endIdx);
        }

        return 0;
    }

    public float getMaxMa(){
        return null==bars || 0==bars.size() ? 0 : maxMa(0, bars.size()-1);
    }

    public float maxMa(final int beginXIdx, final int endIdx){
        if (null != maAsiValues && maAsiValues.size() > 0){
            return QuoteTool.maxInRange(maAsiValues, beginXIdx, endIdx);
        }

        return 0;
    }

    public float getMinMa(){
        return null==bars || 0==bars.size() ? 0 : minMa(0, bars.size()-1);
    }

    public float minMa(final int beginIdx, final int endIdx){
        if (null != maAsiValues && maAsiValues.size() > 0){
            return QuoteTool.minInRange(maAsiValues, beginIdx, endIdx);
        }

        return 0;
    }

    private void calculate(){
        if (null==bars){
            return;
        }

        StockCompDayDataEx curData;
        StockCompDayDataEx preData;

        float A;
        float B;
        float C;
        float D;
        float R;
        float SI;

        int days = bars.size();
        if (null==asiValues){
            asiValues = new ArrayList<>(days);
        }
        asiValues.clear();

        if (null==maAsiValues){
            maAsiValues = new ArrayList<>(days);
        }
        maAsiValues.clear();

        // Index 0 has no previous bar, so both series start at 0; this entry is added even when
        // bars is empty, leaving one value in each list.
        asiValues.add(0, 0.0f);
        maAsiValues.add(0, 0.0f);

        double asiSum = 0;

        //遍历计算所有数据的ASI
        for (int i = 1; i < days; ++i) {
            curData = bars.get(i);
            preData = bars.get(i-1);

            // A, B and C are the moves from the previous close to today's high, from the previous
            // close to today's low, and from the previous low to today's high; D is the previous
            // bar's body.
            A = Math.abs(curData.getHigh() - preData.getClose());
            B = Math.abs(curData.getLow() - preData.getClose());
            C = Math.abs(curData.getHigh() - preData.getLow());
            D = Math.abs(preData.getClose() - preData.getOpen());

            // R takes the largest of A, B and C as its base, and ties fall to the C branch.
            // Example: previous open 10, close 12, low 9 and today's high 15, low 11 give A 3, B
            // 1, C 6, D 2, so R = 6 + 0.5 = 6.5.
            if (A>B && A>C){
                R = A + B/2.0f + D/4.0f;
            }else if (B>A && B>C){
                R = B + A/2.0f + D/4.0f;
            }else{
                R = C + D/4.0f;
            }

            SI = curData.getClose() - preData.getClose() + (curData.getClose() - curData.getOpen())/2.0f
                    + (preData.getClose() - preData.getOpen());

            // The increment scales by A when A exceeds B, else by B; with today's open 13 and
            // close 14 the example's SI is 2 + 0.5 + 2 = 4.5, so it adds 3 × 0.016 × 4.5 / 6.5 ≈
            // 0.033. A zero R skips the division.
            float asi;
            if (A>B){
                if (0==R){
                    asi = A*0.016f;
                }else{
                    asi = A*(0.016f*SI/R);
                }
            }else{
                if (0==R){
                    asi = B*0.016f;
                }else{
                    asi = B*(0.016f*SI/R);
                }
            }

            asiValues.add(i, asiValues.get(i-1) + asi);

            // The average leaves out index 0: before six bars it averages entries 1..i over i,
            // then it slides by adding entry i and dropping entry i-6, so at i = 6 it covers
            // entries 1..6.
            if (i < period){
                asiSum += asiValues.get(i);
                maAsiValues.add(i, (float)asiSum/i);
            }else{
                asiSum += asiValues.get(i) - asiValues.get(i-period);
                maAsiValues.add(i, (float)asiSum/period);
            }
        }
    }
}
