/*
 * Computes, for each bar, the equal-weight mean of several simple moving averages of the close,
 * one per entry of the shared static periods array, and keeps a copy of the closes alongside.
 * calcBbi runs from the constructor and setKlines and clears and refills both lists. The range
 * getters combine the bbi and close series through QuoteTool.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.search.StockKline;

import java.util.ArrayList;
import java.util.List;

public class Kline_53BBI {
	/**
	 * bbi的参数天数
	 */
	private static int[] periods = new int[] { 3, 6, 12, 24 };
	/**
	 * 收盘价线
	 */
	private List<Double> closes;
	/**
	 * bbi 多（空）头指数线
	 */
	private List<Double> bbi;
	/**
	 * K线
	 */
	private List<StockKline.Item> klines;
	
	/**
	 * 构造
	 * @param _klines K线
	 */
	public Kline_53BBI(List<StockKline.Item> _klines) {
		this.klines = _klines;
		
		calcBbi();
	}
	
	/**
	 * 设置K线数据
	 * @param _klines
	 */
	public void setKlines(List<StockKline.Item> _klines) {
		klines = _klines;
		
		// 计算
		calcBbi();
	}
	
	/**
	 * 指定bbi参数
	 * @param _periods 参数天数数组，至少含4个参数
	 */
	public static void setPeriods(int[] _periods) {
		// The array is stored by reference and shared by all instances. Every element is used as a
		// period, not just the first four.
		if (_periods != null && _periods.length >= 4) {
			periods = _periods;
		}
	}
	
	/**
	 * 计算bbi
	 */
	private void calcBbi() {
		if (klines == null) {
			return;
		}
		
		if (closes == null) {
			closes = new ArrayList<Double>();
		}
		closes.clear();
		
		if (bbi == null) {
			bbi = new ArrayList<Double>();
		}
		bbi.clear();
		
		int klineSize = klines.size();
		int sz = periods.length;
		double[] sums = new double[sz];
		
		for (int i = 0; i < klineSize; i++) {
			closes.add(klines.get(i).getClose());
			// Bar 0 seeds every running sum with its close, so bbi[0] equals that close.
			if (i == 0) {
				bbi.add(klines.get(i).getClose());
				for (int j = 0; j < sz; j++) {
					sums[j] = klines.get(i).getClose();
				}
			} else {
				double avgClose[] = new double[sz];
				for (int j = 0; j < sz; j++) {
					sums[j] += klines.get(i).getClose();
					// While i is below the period, the average covers all i+1 bars so far; after
					// that, the close that leaves the window is subtracted. Example with period 3
					// and closes 10, 11, 12, 13: at i = 2, 33 / 3 gives 11. At i = 3 the sum
					// becomes 33 + 13 - 10 = 36, giving 12.
					if (i < periods[j]) {
						avgClose[j] = sums[j] / (i + 1);
					} else {
						sums[j] -= klines.get(i - periods[j]).getClose();
						avgClose[j] = sums[j] / periods[j];
					}
				}
				double sum = 0;
				for (double d : avgClose) {
					sum += d;
				}
				bbi.add(sum / sz);
			}
		}
	}
	
	/**
	 * 取bbi参数天数
	 * @return
	 */
	public int[] getPeriods() {
		// Returns the shared static array itself, so writing to it changes the periods for every
		// instance.
		return periods;
	}
	
	/**
	 * 获取收盘价
	 * @param index
	 * @return
	 */
	public double getClose(int index) {
		if ((closes != null) && (index >= 0)) {
			if (index < closes.size()) {
				return closes.get(index);
			}
		}
		
		return 0;
	}
	
	/**
	 * 取bbi
	 * @param index
	 * @return
	 */
	public double getBbi(int index) {
		if ((bbi != null) && (index >= 0)) {
			if (index < bbi.size()){
				return bbi.get(index);
			}
		}
		
		return 0;
	}
	
	/**
	 * 取bbi与收盘价在指定区间内的最大值
	 * @param start
	 * @param end
	 * @return
	 */
	public float getBbiMin(int start, int end) {
		if ((bbi != null) && (bbi.size() > 0)) {
			// Returns the larger of the highest bbi and the highest close over the range.
			float ret = QuoteTool.maxInRange(bbi, start, end);
			float ma = QuoteTool.maxInRange(closes, start, end);
			if (ma > ret) {
				ret = ma;
			}
			return ret;
		} else {
			return 0;
		}
	}
	
	/**
	 * 取bbi与收盘价在指定区间内的最小值
	 * @param start
	 * @param end
	 * @return
	 */
	public double getBbiMax(int start, int end) {
		if ((bbi != null) && (bbi.size() > 0)) {
			// Returns the smaller of the lowest bbi and the lowest close over the range.
			float ret = QuoteTool.minInRange(bbi, start, end);
			float ma = QuoteTool.minInRange(closes, start, end);
			if (ma < ret) {
				ret = ma;
			}
			return ret;
		} else {
			return 0;
		}
	}

}
