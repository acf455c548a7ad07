/*
 * Computes the MACD indicator over a list of K-line items. Each bar's close feeds a fast and a
 * slow exponential average, their difference is DIF, DIF is smoothed again into DEA, and MACD is
 * twice DIF minus DEA. The constructor and setData both store the items and recompute three
 * parallel lists, one entry per item, which the index getters and range methods then read. The
 * period triple is static, so setPeriods changes it for every instance, and it takes effect only
 * at each instance's next recalculation.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.search.StockKline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Kline_53MACD {

	/**
	 * Fast, slow and signal periods in that order; calculate reads indexes 0, 1 and 2.
	 */
	public static int[] macdPeriods = {12, 26, 9};;
	private List<Double> macdValues;
	private List<Double> difValues;
	private List<Double> deaValues;
	private List<StockKline.Item> items = null;
	
	public Kline_53MACD(List<StockKline.Item> items){
		this.items = items;
		calculate();
	}
	
	public void setData(List<StockKline.Item> items) {
		this.items = items;
		calculate();
	}
	
	/**
	 * 设置计算参数
	 * @param periods
	 */
	public static void setPeriods(int[] periods){
		// Arrays shorter than three are ignored because calculate indexes three periods; an
		// accepted array is stored as given, so later edits by the caller also change it.
		if (periods == null || periods.length < 3) {
			return;
		}
		if (Arrays.equals(periods, macdPeriods)) {
			return;
		}//参数没有跟新时，直接返回
		macdPeriods = periods;
	}

	/**
	 * 获取某一点的macd值
	 * @param index
	 * @return
	 */
	public double getMacd(int index) {
		// An index outside the computed list, or a call before any data exists, yields 0 rather
		// than an exception.
		if (macdValues != null && index >= 0 && index < macdValues.size()) {
			return macdValues.get(index);
		}
		return 0;
	}

	public double getDif(int index) {
		if (difValues != null && index >= 0 && index < difValues.size()) {
			return difValues.get(index);
		}
		return 0;
	}

	public double getDea(int index) {
		if (deaValues != null && index >= 0 && index < deaValues.size()) {
			return deaValues.get(index);
		}
		return 0;
	}

	public double getMaxValue(){
		if (items == null || items.size() == 0) {
			return 0;
		}
		return maxInRange(0, items.size() -	1);
	}
	
	/**
	 * MACD、DEA、DIF在区间内的最小值中取最小
	 */
	public double maxInRange(int startIndex,int endIndex){
		double dif = 0;
		if(macdValues == null || macdValues.size() <= 0){
			return 0;
		}
		// Each range result is narrowed to float before the comparison, so the returned value
		// carries only float precision.
		dif = QuoteTool.minInRange(macdValues, startIndex, endIndex).floatValue();
		float dea = QuoteTool.minInRange(deaValues, startIndex, endIndex).floatValue();
		float dif1 = QuoteTool.minInRange(difValues, startIndex, endIndex).floatValue();	
		if(dea < dif){
			dif = dea;
		}
		return dif1<dif?dif1:dif;
	}

	/**
	 * Mirror of the method above: returns the largest of the three range maxima for MACD, DEA and
	 * DIF.
	 */
	public double minInRange(int startIndex,int endIndex){
		double dif = 0;
		if(macdValues == null || macdValues.size() <= 0){
			return 0;
		}
		dif = QuoteTool.maxInRange(macdValues, startIndex, endIndex).floatValue();
		float dea = QuoteTool.maxInRange(deaValues, startIndex, endIndex).floatValue();
		float dif1 = QuoteTool.maxInRange(difValues, startIndex, endIndex).floatValue();	
		if(dea > dif){
			dif = dea;
		}
		return dif1>dif?dif1:dif;
	}

	/**
	 * Lists are reused and cleared rather than replaced, so a null items list leaves them empty
	 * and every getter then returns 0.
	 */
	private void calculate() {
		if(macdValues == null){
			macdValues = new ArrayList<Double>();
		}
		macdValues.clear();
		if (difValues == null) {
			difValues = new ArrayList<Double>();
		}
		difValues.clear();
		if (deaValues == null) {
			deaValues = new ArrayList<Double>();
		}
		deaValues.clear();
		if (items != null) {
			// EMA(12)=前一日EMA(12)×(12-1)/(12+1)+今日收盘价×2/(12+1)
			// EMA(26)=前一日EMA(26)×(26-1)/(26+1)+今日收盘价×2/(26+1)
			double ema12 = 0, ema26 = 0.0;
			// DEA=EMA(9)=前一日EMA(9)×(9-1)/(9+1)+今日DIF×2/(9+1)
			double dea9 = 0;
			double diff = 0;
			double macd = 0;

			int size = items.size();
			for (int i = 0; i < size; i++) {
				StockKline.Item item = items.get(i);

				// The first bar seeds both averages with its close, so DIF, DEA and MACD all start
				// at 0. Later bars use (2*close + (p-1)*previous)/(p+1); for example p=12,
				// previous 10 and close 13 give 136/13 ≈ 10.46.
				if (i == 0) {//第一个数据
					ema12 = ema26 = item.getClose();
				} else {
					// 昨日EMA（12）＋2／（12＋1）×（今日收盘价－昨日EMA（12））
					ema12 = (item.getClose() * 2 + (macdPeriods[0] - 1) * ema12)
							/ (macdPeriods[0] + 1);

					// 昨日EMA（26）＋2／（26＋1）×（今日收盘价－昨日EMA（26））
					ema26 = (item.getClose() * 2 + (macdPeriods[1] - 1) * ema26)
							/ (macdPeriods[1] + 1);
					// The signal line reads the DEA stored for the previous bar, so deaValues must
					// gain exactly one entry per bar; with period 9, previous DEA 0.5 and DIF 1.0
					// give (2*1.0 + 8*0.5)/10 = 0.6.
					dea9 = (2 * (ema12 - ema26) + ((macdPeriods[2] - 1) * deaValues
							.get(i - 1)))
							/ (macdPeriods[2] + 1);
				}
				diff = ema12 - ema26;
				// For example, DIF 1.0 and DEA 0.6 give a MACD of 0.8.
				macd = 2 * (diff - dea9);
				deaValues.add(dea9);
				difValues.add(diff);
				macdValues.add(macd);
			}

		}
	}
	

}
