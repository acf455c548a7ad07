/*
 * Computes an integer exponential moving average of closing prices, weighting each new close 2/11
 * and seeding with the first close. It stores one value per bar, rebuilt in full by the
 * constructor and setData, and is read by index or as range extremes through QuoteTool.
 */
package com.wellebex.armo.sdk.common.busi.quote.kline;

import com.wellebex.armo.quote.kline.StockCompDayDataEx;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;

import java.util.ArrayList;
import java.util.List;

public class Kline_EMA {

    /**
     * Never null after construction, since computeEma creates it before any early return.
     */
    private List<Integer> emaValues = null;
    private List<StockCompDayDataEx> data; 
    public Kline_EMA(List<StockCompDayDataEx> data) {
    	this.data = data;
    	computeEma();
    }
    
    public void setData(List<StockCompDayDataEx> data){
    	this.data = data;
    	computeEma();
    }
    
    public int getSize() {
    	return emaValues == null ? 0 : emaValues.size();
    }
    
    public int getEma(int index) {
    	if (emaValues != null && index >= 0 && index < emaValues.size()){
    		return emaValues.get(index).intValue();
    	}
    	return 0;
    }
    
    public int maxEma(int start, int end) {
    	return QuoteTool.maxInRange(emaValues, start, end).intValue();
    }
    
    public int minEma(int start, int end) {
    	return QuoteTool.minInRange(emaValues, start, end).intValue();
    }
       
	private void computeEma() {
		if (emaValues == null){
			emaValues = new ArrayList<Integer>();
		}
		emaValues.clear();
		if (this.data == null)
			return;
		int size = this.data.size();
		int prevEma = 0;					// the ema of prev stock
		for (int i = 0; i < size; i++) {
			StockCompDayDataEx data = this.data.get(i);
			
            if (i == 0){
            	prevEma = data.getClose();
            } else{
            	int close = data.getClose();
            	// Each term is truncated separately by integer division: previous 1000 and close
            	// 1100 give 818 + 200 = 1018. prevEma * 9 must also fit in an int.
            	int ema = prevEma * 9 / 11 + close * 2 / 11;  
            	prevEma = ema;
            }
            
			emaValues.add(prevEma);
		}
	}
}
