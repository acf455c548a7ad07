/*
 * Computes up to three RSI series from close-to-close changes, one list per period. For each
 * period a smoothed rise and a smoothed fall are kept in their own lists, and each bar's RSI is
 * 100 times their ratio. The period array is static and shared; calculate copies its reference
 * into calcPeriods, so lookups by period match the lists that were built. Values are produced only
 * when the array has two or three periods, and other lengths leave the lists empty.
 */
package com.wellebex.armo.sdk.common.busi.quote.kline;

import com.wellebex.armo.quote.kline.StockCompDayDataEx;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * RSI指标
 *
 * 计算公式： RSI(N) = SMA(MAX(CLOSE-LC, 0), N, 1) / SMA(ABS(CLOSE-LC), N, 1) ×
 * 100; LC=REF(CLOSE,1);
 *
 * 公式解析：上式中N为天数，SMA为移动平均，MAX为最大值，LC为上个周期的收盘价，ABS为绝对值。
 */
@SuppressWarnings("unused")
public class Kline_RSI {

	/**
	 * These lists are created only here. calculate clears them and appends dataSize zeros on every
	 * call, and each bar reads only index-1, which was written earlier in the same pass.
	 */
	private ArrayList<Double> upAvg1, downAvg1;
	private ArrayList<Double> upAvg2, downAvg2;
	private ArrayList<Double> upAvg3, downAvg3;
	/**
	 * Shared by every instance; setParameters replaces it by reference when given at least two
	 * values that differ.
	 */
	private static int[] periods = { 6, 12, 24 }; // RSI参数
	/**
	 * One list per entry of calcPeriods, in the same order.
	 */
	private List<List<Float>> rsiLists;
	/**
	 * The period array used by the last rebuild; lookups match against it, so a later
	 * setParameters cannot misalign them.
	 */
	private int[] calcPeriods;
	private List<StockCompDayDataEx> data = null;

	public Kline_RSI(List<StockCompDayDataEx> data) {
		upAvg1 = new ArrayList<Double>();
		downAvg1 = new ArrayList<Double>();
		upAvg2 = new ArrayList<Double>();
		downAvg2 = new ArrayList<Double>();
		upAvg3 = new ArrayList<Double>();
		downAvg3 = new ArrayList<Double>();

		this.data = data;
		calculate();
	}

	public void setData(List<StockCompDayDataEx> data) {
		this.data = data;
		calculate();
	}

	public static void setParameters(int[] paras) {
		if (paras == null || paras.length < 2)
			return;
		if (!Arrays.equals(paras, periods))
			periods = paras;
	}

	/**
	 * Returns the stored list itself, or null when the period was not in the last rebuild's array;
	 * if two periods are equal, the first match wins.
	 */
	public List<Float> getRsiValues(int period) {
		if (rsiLists != null && calcPeriods != null)
			for (int i = 0; i < calcPeriods.length && i < rsiLists.size(); i++) {
				if (period == calcPeriods[i]) {
					return rsiLists.get(i);
				}
			}
		return null;
	}

	public float getRsi(int period, int pos) {
		float val = 0;
		List<Float> list = getRsiValues(period);
		if (list != null && pos >= 0 && pos < list.size())
			val = list.get(pos).floatValue();
		return val;
	}

	/**
	 * With no lists at all the maximum reads as 100, the top of the RSI scale.
	 */
	public float getMax(int period, int iStart, int iEnd) {
		if (rsiLists == null || rsiLists.size() <= 0)
			return 100;

		return QuoteTool.maxInRange(getRsiValues(period), iStart, iEnd);
	}

	public float getMin(int period, int iStart, int iEnd) {
		float min = 0;
		if (rsiLists == null || rsiLists.size() <= 0)
			return min;

		return QuoteTool.minInRange(getRsiValues(period), iStart, iEnd);
	}

	private void calculate() {

		calcPeriods = periods;
		if (rsiLists == null) {
			rsiLists = new ArrayList<List<Float>>();
			for (int n = 0; n < periods.length; n++)
				rsiLists.add(new ArrayList<Float>());
		} else {
			// Fresh lists are added after the clear, so lists handed out earlier by getRsiValues
			// keep their old values.
			rsiLists.clear();
			for (int n = 0; n < periods.length; n++)
				rsiLists.add(new ArrayList<Float>());
		}

		// A null bar list leaves empty RSI lists and keeps the averages from the previous run.
		if (data == null)
			return;

		int dataSize = data.size();

		upAvg1.clear();
		downAvg1.clear();
		upAvg2.clear();
		downAvg2.clear();
		upAvg3.clear();
		downAvg3.clear();

		// Filling with zeros first lets each bar write its slot with set(index, ...).
		for (int i = 0; i < dataSize; i++) {
			upAvg1.add(0.0);
			downAvg1.add(0.0);
			upAvg2.add(0.0);
			downAvg2.add(0.0);
			upAvg3.add(0.0);
			downAvg3.add(0.0);
		}

		int[] stringPrice = new int[dataSize];
		for (int index = 0; index < dataSize; ++index) {

			StockCompDayDataEx kline = data.get(index);

			// The first bar seeds all averages with 0 and sets every RSI to 50.
			if (index == 0) {
				// The first slot holds open minus close, and no later bar reads it.
				stringPrice[index] = (kline.getOpen() - kline.getClose());
				upAvg1.set(0, 0.0);
				downAvg1.set(0, 0.0);
				upAvg2.set(0, 0.0);
				downAvg2.set(0, 0.0);
				upAvg3.set(0, 0.0);
				downAvg3.set(0, 0.0);
				// The 50 seeds are added only for two or three periods, matching the branches
				// below.
				if (periods.length == 3) {
					rsiLists.get(0).add(50.0f);
					rsiLists.get(1).add(50.0f);
					rsiLists.get(2).add(50.0f);
				} else if (periods.length == 2) {
					rsiLists.get(0).add(50.0f);
					rsiLists.get(1).add(50.0f);
				}

				continue;
			}

			// Each later slot holds the change from the previous close.
			stringPrice[index] = (data.get(index).getClose() - data
					.get(index - 1).getClose());
			double up = 0;
			// up is the rise, or 0 on a fall.
			if (stringPrice[index] >= 0)
				up = stringPrice[index];
			else
				up = 0;
			double down = 0;
			if (stringPrice[index] < 0)
				down = stringPrice[index] * (-1);
			else
				down = stringPrice[index];

			if (periods.length == 3) {

				// RSI1
				double upd1 = (upAvg1.get(index - 1) * (periods[0] - 1)
						+ 1.0 * up) / periods[0];
				// Smoothing with weight 1/N: with N=6, a previous average of 2.0 and a rise of 8
				// give (2.0*5+8)/6 = 3.0.
				upAvg1.set(index, upd1);
				double downd1 = (downAvg1.get(index - 1) * (periods[0] - 1)
						+ 1.0 * down) / periods[0];
				downAvg1.set(index, downd1);
				// Until a close moves, both averages are 0 (the first bar seeds them with 0), and
				// the RSI stays at the first bar's 50.
				double future = downd1 == 0 ? 50 : 100 * (upd1 / downd1);

				// RSI2
				double upd2 = (upAvg2.get(index - 1) * (periods[1] - 1)
						+ 1.0 * up) / periods[1];
				upAvg2.set(index, upd2);
				double downd2 = (downAvg2.get(index - 1) * (periods[1] - 1)
						+ 1.0 * down) / periods[1];
				downAvg2.set(index, downd2);
				double future2 = downd2 == 0 ? 50 : 100 * (upd2 / downd2);

				// RSI3
				double upd3 = (upAvg3.get(index - 1) * (periods[2] - 1)
						+ up * 1.0) / periods[2];
				upAvg3.set(index, upd3);
				double downd3 = (downAvg3.get(index - 1) * (periods[2] - 1)
						+ down * 1.0) / periods[2];
				downAvg3.set(index, downd3);
				double future3 = downd3 == 0 ? 50 : 100 * (upd3 / downd3);

				// The lists grow together by one value per bar, so position i in each list maps to
				// bar i.
				rsiLists.get(0).add((float) future);
				rsiLists.get(1).add((float) future2);
				rsiLists.get(2).add((float) future3);
			} else if (periods.length == 2) {

				// RSI1
				double upd1 = (upAvg1.get(index - 1) * (periods[0] - 1)
						+ 1.0 * up) / periods[0];
				// The two-period branch repeats the first two periods of the three-period branch,
				// and upAvg3 and downAvg3 stay at 0.
				upAvg1.set(index, upd1);
				double downd1 = (downAvg1.get(index - 1) * (periods[0] - 1)
						+ 1.0 * down) / periods[0];
				downAvg1.set(index, downd1);
				double future = downd1 == 0 ? 50 : 100 * (upd1 / downd1);

				// RSI2
				double upd2 = (upAvg2.get(index - 1) * (periods[1] - 1)
						+ 1.0 * up) / periods[1];
				upAvg2.set(index, upd2);
				double downd2 = (downAvg2.get(index - 1) * (periods[1] - 1)
						+ 1.0 * down) / periods[1];
				downAvg2.set(index, downd2);
				double future2 = downd2 == 0 ? 50 : 100 * (upd2 / downd2);
				rsiLists.get(0).add((float) future);
				rsiLists.get(1).add((float) future2);
			}

		}

	}

}
