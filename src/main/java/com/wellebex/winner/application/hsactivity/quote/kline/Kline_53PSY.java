/*
 * Computes a psychological-line series: for each bar, the share of recent closes that rose against
 * the prior close, as a percentage. It also keeps a simple moving average of that series. The
 * instance counter upCount carries the number of rises inside the sliding window from one bar to
 * the next, so calculate resets it and must visit bars in order. Both period values are static and
 * shared by all instances.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.search.StockKline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 计算PSY
 */
public class Kline_53PSY {
	/**
	 * Index 0 is the window length N for counting rises; index 1 is the moving-average length.
	 */
	private static int[] periods= {12, 6};;
	private List<Double> psyValues;
	private List<Double> psyMaValues;
	private List<StockKline.Item> items = null;
	float upCount = 0;
	public Kline_53PSY(List<StockKline.Item> items) {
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
		if (periods == null || periods.length < 2) {
			return;
		}
		if (Arrays.equals(periods,  Kline_53PSY.periods)) {
			return;
		}//参数没有更新时，直接返回
		Kline_53PSY.periods = periods;
	}

	public int getSize() {
		return psyValues ==null? 0:psyValues.size();
	}

	public double getPsy(int index) {
		if (psyValues != null && index >= 0 && index < psyValues.size()) {
			return psyValues.get(index);
		}
		return 0;
	}

	public double getPsyMa(int index) {
		if (psyMaValues != null && index >= 0 && index < psyMaValues.size()) {
			return psyMaValues.get(index);
		}
		return 0;
	}

	/**
	 * Returns the smaller of the two range minima, but uses the average's minimum only when it is
	 * positive.
	 */
	public double maxInRange(int startIndex, int endIndex) {
		if (psyValues != null && psyValues.size() > 0) {
			float v = QuoteTool.minInRange(psyValues, startIndex, endIndex).floatValue();
			float av = QuoteTool.minInRange(psyMaValues, startIndex, endIndex).floatValue();
			if(av>0 && av <v){
				v = av;
			}
			return v;
		}
		return 0;
	}

	/**
	 * Returns the larger of the PSY and average maxima over the range.
	 */
	public double minInRange(int startIndex, int endIndex) {
		if (psyValues== null || psyValues.size()==0) {
			return 0;
		}
		float v = QuoteTool.maxInRange(psyValues, startIndex, endIndex).floatValue();
		float av = QuoteTool.maxInRange(psyMaValues, startIndex, endIndex).floatValue();
		if(av >v){
			v = av;
		}
		return v;
	}

	private void calculate() {
		upCount = 0;//上涨天数

		if (psyValues == null) {
			psyValues = new ArrayList<Double>();
		}
		psyValues.clear();
		if (psyMaValues == null) {
			psyMaValues = new ArrayList<Double>();
		}
		psyMaValues.clear();

		if (items != null && items.size() > 0) {
			//上涨天数/N日×100%
			int maxPeriod	= periods[0];
			int maPeriod	= periods[1];

			double arr[] = new double[items.size()];
			// The first bar has no predecessor to compare with, so both series start at 0.
			psyValues.add(0.0d);//第一个值
			psyMaValues.add(0.0d);//第一个值
			
			arr[0] = items.get(0).getClose();
			for (int i = 1; i < items.size(); i++) {
				arr[i] = items.get(i).getClose();

				double psy = 0;
				// Until the window is full the count is divided by the bars seen so far; for
				// example N=12 and i=3 with two rises give 2*100/4 = 50. After that it is divided
				// by N.
				if (i >= maxPeriod + 1) {
					psy = updateUpCount(arr, i, maxPeriod) * 100 / maxPeriod;
				} else {
					psy = updateUpCount(arr, i, maxPeriod) * 100 / (i + 1);
				}
				psyValues.add(psy);

				double maPsy = movingAverage(psyValues, i, maPeriod);
				psyMaValues.add(maPsy);
			}
		}
	}

	/**
	 * 上涨天数累积并移除
	 * @param arr
	 * @param day
	 * @param maxPeriod
	 * @return
	 */
	private float updateUpCount(double[] arr, int day, int maxPeriod) {
		if (arr[day] > arr[day - 1])
			upCount++;

		// Once day reaches N+1, the comparison that just left the window (day-N against day-N-1)
		// is taken back out, so the count covers only the last N comparisons.
		if (day >= maxPeriod + 1) {
			if (arr[day - maxPeriod] > arr[day - maxPeriod - 1]) {
				upCount--;
			}
		} 
		return upCount;
	}

	private double movingAverage(List<Double> values, int currentIndex, int maPeriod) {
		if (values == null || values.size()== 0) {
			return 0;
		}
		if (currentIndex >= values.size()) {
			currentIndex = values.size() - 1;
		}
		// The length shrinks to the values available, so early bars average what exists; at index
		// 2 with length 6, the three values so far are summed and divided by 3.
		if (maPeriod > values.size()) {
			maPeriod = values.size();
		}
		// The sum is kept as float, so averages carry float precision.
		float sum = 0;
		for (int i = currentIndex; i >= 0; i--) {
			int distance = currentIndex - i;
			if (distance < maPeriod) {
				sum = (float) (sum + values.get(i));
			} else {
				break;
			}
		}
		return sum / maPeriod;
	}

}
