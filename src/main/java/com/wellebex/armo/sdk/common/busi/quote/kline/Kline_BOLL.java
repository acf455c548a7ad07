/*
 * Computes Bollinger bands for daily bars: a middle line that is the moving average of closes, and
 * upper and lower lines a multiple of the population standard deviation away from it. Window and
 * multiple come from the static params array, copied into period and deviation at each calculate
 * run, so setParams affects every instance from its next constructor or setBars call. Single-value
 * getters return 0 outside the calculated range.
 */
package com.wellebex.armo.sdk.common.busi.quote.kline;

import com.wellebex.armo.quote.kline.StockCompDayDataEx;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 布林线 (BOLLing Line)
 */
public class Kline_BOLL {
    private List<StockCompDayDataEx> bars;//* 基础数据

    /** 中轨线计算参数 */
    private int period = 20;//期数(n)
    /** 标准差计算参数 */
    private int deviation = 2;//类型(p)
    /* 中轨线 */
    private List<Float> middleBand;
    /* 上轨线 */
    private List<Float> upperBand;
    /* 下轨线 */
    private List<Float> lowerBand;

    /**
     * Element 0 is the window length and element 1 the band multiple; only these two are read.
     */
    public static int[] params = {20, 2};//{n, p}

    public Kline_BOLL(List<StockCompDayDataEx> bars) {
        this.bars = null;
        this.bars = bars;
        calculate();
    }

    public void setBars(List<StockCompDayDataEx> bars) {
        this.bars = bars;
        calculate();
    }

    public static void setParams(int[] params) {
        // Arrays shorter than two are ignored, as is one equal in content to the current one.
        if (null != params && params.length >= 2 && !Arrays.equals(params, Kline_BOLL.params)){
            Kline_BOLL.params = params;
        }
    }

    //* Public Functions
    public float getMiddle(final int index){
        if (null != middleBand && index >= 0 && index < middleBand.size()){
            return middleBand.get(index);
        }
        return 0.0f;
    }

    public float getUpper(final int index){
        if (null != upperBand && index >= 0 && index < upperBand.size()){
            return upperBand.get(index);
        }
        return 0.0f;
    }

    public float getLower(final int index){
        if (null != lowerBand && index >= 0 && index < lowerBand.size()){
            return lowerBand.get(index);
        }
        return 0.0f;
    }

    /**
     * Returns the largest middle value over all bars.
     */
    public float getLastMiddle(){
        return null==bars || 0==bars.size() ? 0 : maxMiddle(0, bars.size()-1);
    }

    public float maxMiddle(final int beginIdx, final int endIdx){
        if (null != middleBand && middleBand.size() > 0){
            return QuoteTool.maxInRange(middleBand, beginIdx, endIdx);
        }
        return 0.0f;
    }

    public float getMinMiddle(){
        return null==bars || 0==bars.size() ? 0 : minMiddle(0, bars.size()-1);
    }

    public float minMiddle(final int beginIdx, final int endIdx){
        if (null != middleBand && middleBand.size() > 0){
            return QuoteTool.minInRange(middleBand, beginIdx, endIdx);
        }
        return 0.0f;
    }

    public float getMaxUpper(){
        return null==bars || 0==bars.size() ? 0 : maxUpper(0, bars.size()-1);
    }

    public float maxUpper(final int beginIdx, final int endIdx){
        if (null != upperBand && upperBand.size() > 0){
            return QuoteTool.maxInRange(upperBand, beginIdx, endIdx);
        }
        return 0.0f;
    }

    public float getMinUpper(){
        return null==bars || 0==bars.size() ? 0 : minUpper(0, bars.size()-1);
    }

    public float minUpper(final int beginIdx, final int endIdx){
        if (null != upperBand && upperBand.size() > 0){
            return QuoteTool.minInRange(upperBand, beginIdx, endIdx);
        }
        return 0.0f;
    }

    public float getMaxLower(){
        return null==bars || 0==bars.size() ? 0 : maxLower(0, bars.size()-1);
    }

    public float maxLower(final int beginIdx, final int endIdx){
        if (null != lowerBand && lowerBand.size() > 0){
            return QuoteTool.maxInRange(lowerBand, beginIdx, endIdx);
        }
        return 0.0f;
    }

    public float getMinLower(){
        return null==bars || 0==bars.size() ? 0 : minLower(0, bars.size()-1);
    }

    public float minLower(final int beginIdx, final int endIdx){
        if (null != lowerBand && lowerBand.size() > 0){
            return QuoteTool.minInRange(lowerBand, beginIdx, endIdx);
        }
        return 0.0f;
    }

    //* Private Functions
    private void calculate(){
        if (null==bars){
            return;
        }

        // sum is a double running total of closes; std is reused for each bar's squared
        // deviations.
        double std = 0.0f;
        double sum = 0.0f;
        StockCompDayDataEx curData;

        int days = bars.size();

        if (null==middleBand){
            middleBand = new ArrayList<>(days);
        }
        middleBand.clear();

        if (null==upperBand){
            upperBand = new ArrayList<>(days);
        }
        upperBand.clear();

        if (null==lowerBand){
            lowerBand = new ArrayList<>(days);
        }
        lowerBand.clear();

        // An empty list still clears all three bands first, so no earlier results linger.
        if (0==days){
            return;
        }

        // The first bar has no spread, so all three bands equal its close.
        middleBand.add(0, bars.get(0).getClose()*1.0f);
        upperBand.add(0, bars.get(0).getClose()*1.0f);
        lowerBand.add(0, bars.get(0).getClose()*1.0f);

        sum += bars.get(0).getClose()*1.0;

        // Read here rather than at construction, so the params current at each run are used.
        period = params[0];
        deviation = params[1];

        //遍历计算所有数据的BOLL
        for (int i = 1; i < bars.size(); ++i) {
            curData = bars.get(i);

            // Warm-up: the middle is the mean of all closes 0..i, so at i = 4 it divides five
            // closes by 5.
            if (i<period){
                sum += curData.getClose();

                // The cast applies to sum before the division by i+1, so the mean is computed in
                // float.
                float middle = (float)sum/(i+1);
                middleBand.add(i, middle);

                //计算标准差
                std = 0.0;
                // The deviation uses bars 0..i around the current middle and divides by i+1.
                // Example: at i=1 with closes 10 and 12, the middle is 11 and std is 1, so with
                // deviation 2 the bands are 13 and 9.
                for (int n=0; n<=i; n++){
                    std += Math.pow(bars.get(n).getClose()-middleBand.get(i), 2);
                }

                std = Math.sqrt(std/(i+1));

                // The int multiple scales the deviation; with the default 2 the bands sit two
                // deviations either side of the middle.
                float upper = (float)(middleBand.get(i)+deviation*std);
                upperBand.add(i, upper);
                float lower = (float)(middleBand.get(i)-deviation*std);
                lowerBand.add(i, lower);
            }else{
                // Sliding window: at i = period the running sum held closes 0..period-1, so adding
                // close i and removing close 0 leaves closes 1..period.
                sum += curData.getClose() - bars.get(i-period).getClose();
                middleBand.add(i, (float)sum/period);

                //标准差
                std = 0.0;
                // Here the deviation is taken over bars i-period+1..i around the current middle
                // and divided by period.
                for (int n=i-period+1; n<=i; n ++){
                    std += Math.pow(bars.get(n).getClose()-middleBand.get(i), 2);
                }

                // Each bar recomputes the deviation over its whole window, so the cost grows with
                // bars times period.
                std = Math.sqrt(std/period);

                // Same band rule as the warm-up branch, applied to the windowed middle and
                // deviation.
                upperBand.add(i, (float)(middleBand.get(i)+deviation*std));
                lowerBand.add(i, (float)(middleBand.get(i)-deviation*std));
            }
        }
    }
}
