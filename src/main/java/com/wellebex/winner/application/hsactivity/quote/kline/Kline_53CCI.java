/*
 * Computes a per-bar oscillator. Each bar gets a typical price, the sum of high, low and close
 * divided by 3000. The oscillator is the difference between that price and its trailing average
 * over up to periods[0] bars, divided by the mean absolute deviation over the same bars and then
 * by 0.015. periods is a static array shared by all instances and read once per calcCci run, from
 * the constructor or setKlines. cci and typicalPrices are cleared and refilled on each run.
 * Getters return 0 out of range and use QuoteTool for extremes.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.search.StockKline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 指标运算类<br/>
 * 依赖日线
 */
public class Kline_53CCI {
	
	/**
	 * cci的参数天数
	 */
	public static int[] periods = new int[]{14};
	
    /**
     * 日线
     */
    private List<StockKline.Item> klines = null;
    /**
     * 默认cci的参数天数
     */
    private final int defaultPeriod = 14;
    
    /**
     * 天数
     */
    private int period = defaultPeriod;
    /**
     * cci线
     */    
    private List<Double> cci;
    /**
     * 约等于阈值
     */  
    final float epsilon = (float) 0.00001;
    /**
     * 典型价格
     */
    private List<Double> typicalPrices = null;
    
    /**
     * 构造
     * @param _klines 日线
     */
    public Kline_53CCI(List<StockKline.Item> _klines) {
        klines = _klines;
        
        calcCci();
    }
    
    /**
     * klines为依赖的日线，数据越多，指标越准确
     * @param _klines
     */
    public void setKlines(List<StockKline.Item> _klines) {
        klines = _klines;
        
        // 计算
        calcCci();
    }
    
    /**
     * 设置cci参数天数
     * @param _periods 天数
     */
    public static void setPeriods(int[] _periods) {
		// Only periods[0] is read, and the caller's array is kept by reference.
		if (_periods != null && _periods.length >= 1
				&& !Arrays.equals(_periods, periods)) {
			periods = _periods;
		}
    }
    
    /**
     * 取指定位置的cci值
     * @param index
     * @return
     */
    public double getCci(int index) {
        if ((cci != null) && (index >= 0) && (index < cci.size())) {
            return cci.get(index);
        }
        return 0;
    }
       
    /**
     * 取cci最大值
     * @return
     */
    public double getCciMax() {
        if ((klines != null) && (klines.size() != 0)) {
            return getCciMax(0, klines.size()-1);
        } else {
            return 0;
        }
    }
    
    /**
     * 取cci在start与end之间的最大值
     * @param start
     * @param end
     * @return
     */
    public double getCciMax(int start, int end) {
        if ((cci != null) && (cci.size() > 0)) {
            return QuoteTool.maxInRange(cci, start, end);
        } else {
            return 0;
        }
    }
    
    /**
     * 取cci最小值
     * @return
     */
    public double getCciMin() {
        if ((klines != null) && (klines.size() != 0)) {
            return getCciMin(0, klines.size()-1);
        } else {
            return 0;
        }
    }
    
    /**
     * 取cci在start到end之间的最小值
     * @param start
     * @param end
     * @return
     */
    public double getCciMin(int start, int end) {
        if ((cci != null) && (cci.size() > 0)) {
            return QuoteTool.minInRange(cci, start, end);
        } else {
            return 0;
        }
    }
    
    
    /**约等于0判断
     * @param f
     * @return
     */
	private boolean isNearZero(float f) {
		// The bounds are strict, so a value of exactly plus or minus 0.00001 does not count as
		// zero.
		return f < epsilon && f > -epsilon;
	}
    
    
    /**
     * 计算cci
     */
    private void calcCci() {
        if (klines != null) {
            // 申请数组
            final int klineSize = klines.size();
            if (cci == null) {
                cci = new ArrayList<Double>(klineSize);
            }
            cci.clear();
           
            
            if (typicalPrices == null) {
            	typicalPrices = new ArrayList<Double>(klineSize);
            }
            typicalPrices.clear();
            
            // 计算
            float tpsSum = 0.0f;
            // period is overwritten from the shared array on every run, so defaultPeriod sets only
            // its starting value.
            period = periods[0];
            for (int i = 0; i < klineSize; i++) {
                final double tpTmp = (klines.get(i).getHigh() + klines.get(i).getLow() + klines.get(i).getClose()) / 3000.0;
                typicalPrices.add(i, tpTmp);
                
	        // Bar 0 gets a cci of 0 and seeds the running sum.
	        if (i == 0) {            
	            tpsSum += typicalPrices.get(i);
	            cci.add(i, 0.0d);
	        } else {
		        // ma, md and the running sums are floats, so each += of a double term is narrowed
		        // to float.
		        float md = 0.0f;
		        float ma = 0.0f;
		        // Before period bars exist, the average and deviation use all i+1 bars. After
		        // that, typicalPrices[i-period] leaves the running sum and the deviation loop
		        // covers the last period values. Example with period 3 and typical prices 1, 2, 3,
		        // 4 at i = 3: tpsSum = 6 + 4 - 1 = 9, ma = 3, deviations are 1, 0, 1, md = 2/3,
		        // and cci = (4 - 3) / (2/3) / 0.015 = 100.
		        if (i < period) {
		            tpsSum += typicalPrices.get(i);
		            ma = tpsSum / (i+1);  
		            float sum = 0.0f;
		            for (int j = 0; j <= i; j++) {
		                sum += Math.abs(typicalPrices.get(j) - ma);
		            }
		            md = sum / (i+1);
		        } else {
		            tpsSum += typicalPrices.get(i) - typicalPrices.get(i - period);
		            ma = tpsSum / period;
		            float sum = 0.0f;
		            for (int j = i + 1 - period; j <= i; j++) {
		                sum += Math.abs(typicalPrices.get(j) - ma);
		            }
		            md = sum / period;
		        }
		        double cciTmp = 0.0d;
		        // When every typical price in the window is equal or nearly so, md is near zero
		        // and cci stays 0 instead of being divided by it.
		        if( !isNearZero(md) ){                  
		           cciTmp = (tpTmp - ma) / md / 0.015; 
		        }                   
		            cci.add(i, cciTmp);
			}
            }
        }
    }
    
}
