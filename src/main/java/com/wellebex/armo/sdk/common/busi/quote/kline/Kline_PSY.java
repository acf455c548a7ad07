/*
 * Computes PSY, the percentage of rising closes in a recent window, and PSYMA, its moving average,
 * one value each per bar. The constructor and setData rebuild both lists. The window N and average
 * length M come from a static array shared by all instances. calculate must visit bars in index
 * order, because countUp keeps a running count of rises in upCount and average reads PSY values
 * already stored.
 */
package com.wellebex.armo.sdk.common.busi.quote.kline;

import com.wellebex.armo.quote.kline.StockCompDayDataEx;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 心理线
 *
 * PSY(N) = COUNT(CLOSE > REF(CLOSE, 1), N) / N * 100; 
 * PSYMA = MA (PSY, M);
 *
 *	N: 时间长度
 * 	PSYMA：PSY的平均值 
 */
@SuppressWarnings("unused")
public class Kline_PSY {
	private List<Float> psy, psyMa;
	private List<StockCompDayDataEx> data = null;
	/**
	 * Index 0 is the window N and index 1 the average length M; setPeriods swaps in a new array
	 * only when it has at least two entries and differs.
	 */
	private static int[] parameters = { 12, 6 };

	public Kline_PSY(List<StockCompDayDataEx> data) {
		this.data = data;
		calculate();
	}

	public void setData(List<StockCompDayDataEx> data) {
		this.data = data;
		calculate();
	}

	public static void setPeriods(int[] periods) {
		if (periods != null && periods.length >= 2) {
			if (!Arrays.equals(periods, Kline_PSY.parameters))
				Kline_PSY.parameters = periods;
		}
	}

	public int size() {
		return psy == null ? 0 : psy.size();
	}

	public float getPsy(int index) {
		if (psy != null && index >= 0 && index < psy.size()) {
			return psy.get(index).floatValue();
		}
		return (float) 0.0;
	}

	public float getPsyMa(int index) {
		if (psyMa != null && index >= 0 && index < psyMa.size()) {
			return psyMa.get(index).floatValue();
		}
		return (float) 0.0;
	}

	/**
	 * PSYMA lowers the minimum only when it is positive, so a PSYMA of 0 never pulls the result
	 * down.
	 */
	public float getMin(int iStart, int iEnd) {
		float min = 0;
		if (psy == null || psy.size() <= 0)
			return min;
		min = QuoteTool.minInRange(psy, iStart, iEnd);
		float m = QuoteTool.minInRange(psyMa, iStart, iEnd);
		if (m > 0 && m < min)
			min = m;

		return min;
	}

	public float getMax(int iStart, int iEnd) {
		float max = 0;
		if (psy == null || psy.size() == 0)
			return max;
		max = QuoteTool.maxInRange(psy, iStart, iEnd);
		float m = QuoteTool.maxInRange(psyMa, iStart, iEnd);
		if (m > max)
			max = m;

		return max;

	}

	/**
	 * Running count of rises, carried between countUp calls and reset at the start of each
	 * rebuild.
	 */
	float upCount = 0;

	private void calculate() {
		upCount = 0;
		if (psy == null)
			psy = new ArrayList<Float>();
		psy.clear();
		if (psyMa == null)
			psyMa = new ArrayList<Float>();
		psyMa.clear();
		if (data == null || data.size() == 0)
			return;

		int n = parameters[0];
		int m = parameters[1];
		int[] closes = new int[data.size()];

		float psy = 0.0f, psyMa = 0.0f;
		// The first bar has no previous close, so both series start at 0.
		this.psy.add(psy);
		this.psyMa.add(psyMa);
		closes[0] = data.get(0).getClose();
		for (int i = 1; i < data.size(); i++) {
			closes[i] = data.get(i).getClose();

			// Before the window is full the divisor is i+1; with N=12, bar 3 with 2 rises gives
			// 2*100/4 = 50.
			if (i >= n + 1)
				psy = countUp(closes, i, n) * 100 / (float) n;
			else
				psy = countUp(closes, i, n) * 100 / (float) (i + 1);
			this.psy.add(psy);

			// At bar 2 with M=6 the list holds only 3 values, so average shortens the length to 3
			// and returns their mean.
			psyMa = average(this.psy, i, m);
			this.psyMa.add(psyMa);
		}

	}

	/*
	 ** 滑动统计最近N个周期内的上涨次数
	 */
	private float countUp(int[] data, int index, int n) {
		// Adds this bar's rise to the count, which builds on every earlier call in the pass.
		if (data[index] > data[index - 1])
			upCount++;
		if (index >= n + 1) // 移出统计区间的那一天
		{
			// Removes the rise between bars index-n-1 and index-n.
			if (data[index - n] > data[index - n - 1])
				upCount--;
		}
		return upCount;
	}

	private static float average(List<Float> data, int index, int days) {
		// MA(X,N):=SUM(X,N)/N;
		float ave = 0.0f;

		if (data == null || data.size() == 0)
			return 0.0f;
		// An index past the end moves back to the last element, and days is capped at the list
		// size.
		if (index >= data.size()) {
			index = data.size() - 1;
		}

		if (days > data.size())
			days = data.size();

		float sum = 0.0f;
		// Walks back from index and sums at most days values.
		for (int i = index; i >= 0; --i) {
			if (index - i >= days)
				break;
			sum += data.get(i).floatValue();
		}
		ave = sum / days;

		return ave;
	}
}
