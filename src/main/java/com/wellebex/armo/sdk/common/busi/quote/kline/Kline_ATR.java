/*
 * Computes true range and a moving average of it for daily bars, dividing raw prices by a scale
 * first, and serves both series by index or as min and max over ranges. The window length comes
 * from the static periods array shared by every instance; setPeriods and setScale only affect
 * later calculate runs, which happen in the constructor and setBars.
 */
package com.wellebex.armo.sdk.common.busi.quote.kline;

import com.wellebex.armo.quote.kline.StockCompDayDataEx;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Average True Range (真波幅)
 */
public class Kline_ATR {
    private List<StockCompDayDataEx> bars;//* 基础数据
    /**
     * Only the first element is read; it is the averaging window.
     */
    public static int[] periods = {26};

    /**
     * Raw prices are divided by this, so with 1000 a high of 12000 becomes 12.
     */
    private float scale = 1000;

    //计算中间参数
    private List<Float> trValues;

    public Kline_ATR(List<StockCompDayDataEx> bars) {
        this.bars = null;
        this.bars = bars;
        calculate();
    }

    public void setBars(List<StockCompDayDataEx> bars) {
        this.bars = bars;
        calculate();
    }

    public static void setPeriods(int[] periods) {
        // An array equal in content to the current one is ignored, keeping the existing reference.
        if (null != periods && periods.length >= 0 && !Arrays.equals(periods, Kline_ATR.periods)) {
            Kline_ATR.periods = periods;
        }
    }

    //* Public Functions
    public float getAtr(final int index){
        if (null != atrValues && index >= 0 && index < atrValues.size()){
            return atrValues.get(index);
        }

        return 0.0f;
    }

    public float getTr(final int index){
        if (null != trValues && index >= 0 && index < trValues.size()){
            return trValues.get(index);
        }

        return 0.0f;
    }

    /**
     * Returns the largest ATR over all bars, as getLastTr does for TR.
     */
    public float getLastAtr(){
        return null==bars || 0==bars.size() ? 0.0f : maxAtr(0, bars.size() - 1);
    }

    public float getLastTr(){
        return null==bars || 0==bars.size() ? 0.0f : maxTr(0, bars.size() - 1);
    }

    public float maxAtr(final int beginDx, final int endIdx){
        if (null != atrValues && atrValues.size() > 0){
            return QuoteTool.maxInRange(atrValues, beginDx, endIdx);
        }

        return 0.0f;
    }

    public float maxTr(final int beginIdx, final int endIdx){
        if (null != trValues && trValues.size() > 0){
            return QuoteTool.maxInRange(trValues, beginIdx, endIdx);
        }

        return 0.0f;
    }

    public float getMinAtr(){
        return null==bars || 0==bars.size() ? 0 : minAtr(0, bars.size()-1);
    }

    public float getMinTr(){
        return null==bars || 0==bars.size() ? 0 : minTr(0, bars.size()-1);
    }

    public float minAtr(final int beginIdx, final int endIdx){
        if (null != atrValues && atrValues.size() > 0){
            return QuoteTool.minInRange(atrValues, beginIdx, endIdx);
        }

        return 0.0f;
    }

    public float minTr(final int beginIdx, final int endIdx){
        if (null != trValues && trValues.size() > 0){
            return QuoteTool.minInRange(trValues, beginIdx, endIdx);
        }

        return 0.0f;
    }

    private List<Float> atrValues;

    private void calculate() {
        if (null == bars) {
            return;
        }

        int days = bars.size();
        if (null == atrValues) {
            atrValues = new ArrayList<>(days);
        }
        atrValues.clear();
        if (null == trValues) {
            trValues = new ArrayList<>(days);
        }
        trValues.clear();

        StockCompDayDataEx curData;
        float HL;
        float HC;
        float LC;

        //遍历计算所有数据的ATR
        for (int i = 0; i < bars.size(); ++i) {
            curData = bars.get(i);

            float High = curData.getHigh()/scale;
            float Low = curData.getLow()/scale;
            // Npc holds the previous bar's close; the first bar uses its own close.
            float Npc = (i > 0 ? bars.get(i - 1) : curData).getClose()/scale;

            // TR is the largest of high minus low, high minus previous close and previous close
            // minus low. Example: high 12, low 11 and previous close 12.5 give 1, -0.5 and 1.5, so
            // TR is 1.5.
            HL = High - Low;
            HC = High - Npc;
            LC = Npc - Low;
            if (HC > HL) {
                HL = HC;
            }
            if (LC > HL) {
                HL = LC;
            }

            trValues.add(HL); //* 构造中间量TR

            // Until periods[0] bars exist the ATR is 0; after that it averages the periods[0] TR
            // values at indexes i-periods[0] through i-1, so with 26 the first value, at i = 26,
            // covers TR 0..25.
            if (i>=periods[0]) {
                int start = i - periods[0];
                float trSum = 0;

                for (int n = start; n < i; n++){
                    trSum += trValues.get(n);
                }
                atrValues.add(trSum/periods[0]);
            }else{
                atrValues.add(0.0f);
            }
        }
    }

    /**
     * Takes effect on the next setBars; values already computed are not recalculated.
     */
    public void setScale(float scale){
        this.scale = scale;
    }
}
