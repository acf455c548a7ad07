/*
 * Computes TRIX by passing the close through three chained exponential averages of length
 * periods[0]. TRIX is the percentage change of the third average from the previous bar, and a
 * second series averages TRIX over up to periods[1] bars. calculate carries the three averages in
 * a small array and the previous third average in a local, so bars must be visited in order. The
 * period array is static and shared by all instances.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.search.StockKline;

import java.util.ArrayList;
import java.util.List;

/**
 * 计算TRIX
 */
public class Kline_53TRIX {
	public static int[] periods= {12, 20};
	private List<Double> trixValues;
	private List<Double> trixMaValues;
	private List<StockKline.Item> items;

	/**
	 * 构造函数
	 * @param items
	 */
	public Kline_53TRIX(List<StockKline.Item> items) {
		this.items = items;
		calculate();
	}

	public void setData(List<StockKline.Item> items){
		this.items = items;
		calculate();
	}
	
	public static void setPeriods(int[] periods) {
		if (periods == null || periods.length < 2) {
			return;
		}
		// There is no equality check here; the caller's array itself is stored, and getPeriods
		// hands out that same array.
		Kline_53TRIX.periods = periods;
	}
	
	/**
	 * 计算TRIX值
	 * 须先计算三次EMA值
	 */
	private void calculate(){
		
		if(trixValues == null){
			trixValues = new ArrayList<Double>();
		}
		trixValues.clear();
		if(trixMaValues == null){
			trixMaValues = new ArrayList<Double>();
		}
		trixMaValues.clear();
		
		double ma12_3 = 0;

		int size = items.size();
		double rate = 0.,maRate = 0;

		// Slot 0 smooths the close, slot 1 smooths slot 0, and slot 2 smooths slot 1.
		double[] calPriceList = new double[3];
		try {
			for (int i = 0; i < size; i++) {
				if (i == 0) {
					trixValues.add(0.0d);//第一个值
					trixMaValues.add(0.0d);//第一个值

					StockKline.Item item = items.get(i);
					// The first close seeds all three averages and the previous-average reference;
					// it passes through a float cast first.
					ma12_3 = (float) item.getClose();

					calPriceList[0] = ma12_3;
					calPriceList[1] = ma12_3;
					calPriceList[2] = ma12_3;

					maRate = 0;
				} else {
					StockKline.Item item = items.get(i);					
					for (int k = 0; k < calPriceList.length; k++) {//计算N日（ma_1）的、(N日，N日)的、(N日、N日、N日)的指数加权移动平均(EMA)
						// Slots are updated in ascending order, so each slot smooths the value its
						// predecessor received on this same bar.
						calPriceList[k] = calculateEMA(k == 0 ? item.getClose() : calPriceList[k - 1],
								calPriceList[k], periods[0]);
					} 

					// Example: a previous third average of 10.00 and a new one of 10.05 give
					// (0.05/10)*100 = 0.5.
					rate = (calPriceList[2] - ma12_3) / ma12_3;//计算N日RATE指数
					rate = rate * 100;
					trixValues.add(rate);
					ma12_3 = calPriceList[2];

					maRate = maRate + trixValues.get(i);
					// Before M values exist, the running sum is divided by i+1, which counts the
					// zero at index 0. After that the value M bars back is dropped; for example
					// M=20 at i=20 removes index 0 and divides by 20.
					if (i < periods[1]) {//计算TRIX值的M日平均值
						trixMaValues.add(maRate / (i + 1));
					} else {
						maRate = maRate - trixValues.get(i - periods[1]);
						trixMaValues.add(maRate / periods[1]);
					}
				} 
			} 
		} catch (Exception e) {
			// An exception ends the loop, leaving the entries appended so far in both lists.
			e.printStackTrace();
		}
	
	}
	
	/**
	 * 计算N日的、（N日，N日）的、（N日，N日，N日）的指数加权移动平均(EMA)。
	 * @param price
	 * @param ma12_1_1
	 * @param days
	 * @return
	 */
	private double calculateEMA(double price, double ma12_1_1, int days) {

		double ma12_1_0 = 0;

		// For example, days 12, previous 10 and price 13 give 2*13/13 + 11*10/13 ≈ 10.46.
		ma12_1_0 = 2 * price / (days + 1) + (days - 1) * ma12_1_1 / (days + 1);//计算N日EMA

		return ma12_1_0;
	}
	
	public double getTrix(int index){
		if(trixValues != null && index >= 0 && index < trixValues.size()){
			return trixValues.get(index);
		}
		return 0.0;
	}

	public double getTrixMa(int index){
		if(trixMaValues != null && index >= 0 && index < trixMaValues.size()){
			return trixMaValues.get(index);
		}
		return 0.0;
	}
	
	/**
	 * Returns the larger of the TRIX and average maxima over the range, at float precision;
	 * returns 0 when nothing has been computed.
	 */
	public double maxInRange(int startIndex,int endIndex){
		if(trixValues == null || trixValues.size() <= 0){
			return 0.0;
		}
		
		float v = QuoteTool.maxInRange(trixValues, startIndex, endIndex).floatValue();
		float av = QuoteTool.maxInRange(trixMaValues, startIndex, endIndex).floatValue();		
		if(av > v){
			v = av;
		}
		
		return v;		
	}

	public double minInRange(int startIndex,int endIndex){
		if(trixValues == null || trixValues.size() <= 0){
			return 0.0;
		}
		
		float v = QuoteTool.minInRange(trixValues, startIndex, endIndex).floatValue();
		float av = QuoteTool.minInRange(trixMaValues, startIndex, endIndex).floatValue();
		if(av < v){
			v = av;
		}
		
		return v;		
	}
	
	public int[] getPeriods() {
		return periods;
	}
}
