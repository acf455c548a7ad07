/*
 * Computes the K, D and J lines of the KDJ oscillator, one value per bar, from a list of daily
 * bars. The constructor and setData both store the list and rebuild all three lists at once. The
 * three periods live in a static array shared by every instance, so a setParameters call changes
 * only later rebuilds. Getters read 0 for any position outside the lists, and getMax/getMin merge
 * the three lines over an index range.
 */
package com.wellebex.armo.sdk.common.busi.quote.kline;

import com.wellebex.armo.quote.kline.StockCompDayDataEx;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Kline_KDJ {

	/**
         * KDJ指标
         *
         * RSV(N) := (CLOSE - LLV(LOW, N)) / (HHV(HIGH,N) - LLV(LOW, N)) * 100;
         * K :SMA(RSV, M1 , 1);
         * D :SMA(K,M2 , 1);
         * J :3 * K - 2 * D;
         *
         */
	private List<Float> kValues, dValues, jValues;
	private List<StockCompDayDataEx> data = null;
	/*
	 ** M1 、M2：平滑因子，经过平滑后的结果放到K、D变量中进行记忆。
	 */
	private static int[] parameters = {9, 3, 3};

	public Kline_KDJ(List<StockCompDayDataEx> data) {
		this.data = data;
		calculate();
	}

	public void setData(List<StockCompDayDataEx> data) {
		this.data = data;
		calculate();
	}

	/**
	 * Arrays shorter than three are ignored, and extra entries are never read; the caller's array
	 * is kept by reference, not copied.
	 */
	public static void setParameters(int[] parameters) {
		if (parameters != null && parameters.length >= 3) {
			if (!Arrays.equals(parameters, Kline_KDJ.parameters))
				Kline_KDJ.parameters = parameters;
		}
	}

	/**
	 * A real K of 0 and an out-of-range position both read as 0.
	 */
	public float getK(int pos) {
		float val = 0;
		if (kValues != null && pos >= 0 && pos < kValues.size())
			val = kValues.get(pos).floatValue();
		return val;
	}

	public float getD(int pos) {
		float val = 0;
		if (dValues != null && pos >= 0 && pos < dValues.size())
			val = dValues.get(pos).floatValue();
		return val;
	}

	public float getJ(int pos) {
		float val = 0;
		if (jValues != null && pos >= 0 && pos < jValues.size())
			val = jValues.get(pos).floatValue();
		return val;
	}

    /**
     * Covers the whole series by passing the last bar index, and returns 0 when there are no bars.
     */
    public float getMax() {
		if (data == null || data.size() == 0)
			return (float) 0.0;
		return getMax(0, data.size() - 1);
	}

	/**
	 * Folds the D and J maxima into the K maximum, so the result bounds all three lines over the
	 * same index range.
	 */
	public float getMax(int iStart, int iEnd) {
		float max = 0;
		if (kValues == null || kValues.size() <= 0)
			return max;
		max = QuoteTool.maxInRange(kValues, iStart, iEnd);
		float fmax;
		fmax = QuoteTool.maxInRange(dValues, iStart, iEnd);
		max = (fmax > max) ? fmax : max;
		fmax = QuoteTool.maxInRange(jValues, iStart, iEnd);
		max = (fmax > max) ? fmax : max;

		return max;
	}

	public float getMin() {
		if (data == null || data.size() == 0)
			return (float) 0.0;
		return getMin(0, data.size() - 1);
	}

	public float getMin(int iStart, int iEnd) {
		float min = 0;
		if (kValues == null || kValues.size() <= 0)
			return min;
		min = QuoteTool.minInRange(kValues, iStart, iEnd);
		float fmin;
		fmin = QuoteTool.minInRange(dValues, iStart, iEnd);
		min = (fmin < min) ? fmin : min;
		fmin = QuoteTool.minInRange(jValues, iStart, iEnd);
		min = (fmin < min) ? fmin : min;

		return min;

	}

	/**
	 * One forward pass: each bar's K and D are smoothed from the previous bar's stored K and D, so
	 * the lists are cleared first and filled in index order.
	 */
	private void calculate() {

		if (kValues == null)
			kValues = new ArrayList<Float>();
		kValues.clear();
		if (dValues == null)
			dValues = new ArrayList<Float>();
		dValues.clear();
		if (jValues == null)
			jValues = new ArrayList<Float>();
		jValues.clear();

		if (data == null)
			return;
		int dataSize = data.size();

		int startIndex = 0;
		float rsv = 0, k = 0, d = 0;
		for (int index = 0; index < dataSize; index++) {
			long close = data.get(index).getClose();

			int n = parameters[0];
			// 区间起点按前N-1根K线回溯
			if (index < n - 1) {
				// Early bars use every bar so far; with N=9, bar 3 uses bars 0 to 3, so n becomes
				// 4.
				n = index + 1;
				startIndex = 0;
			} else {
				// Later bars use the N bars ending at this one; with N=9, bar 20 starts the window
				// at bar 12.
				startIndex = index - (n - 1);
			}

			float highest = data.get(startIndex).getHigh();
			float lowest = data.get(startIndex).getLow();

			for (int i = startIndex; i < startIndex + n && i < dataSize; ++i) {
				StockCompDayDataEx kline = data.get(i);

				// Highs and lows of 0 or below are skipped, so bars without prices do not widen
				// the range.
				if (highest < kline.getHigh() && kline.getHigh() > 0)
					highest = kline.getHigh();
				if (lowest > kline.getLow() && kline.getLow() > 0)
					lowest = kline.getLow();
			}

			float hhv = highest;
			float llv = lowest;

			// Example: close 105, low 100 and high 110 give RSV 50; on a flat range rsv keeps its
			// value from the previous bar (0 on the first).
			if (hhv - llv == 0)
				k = 0;
			else
				rsv = (close - llv) * 100 / (hhv - llv);
			float j;
			if (index == 0) {
				// The first bar seeds both K and D with its RSV.
				k = d = rsv;
			} else if (index - 1 < kValues.size()) {
				float kPrev = kValues.get(index - 1).floatValue();
				// With divisor 3, previous K 60 and RSV 90 give (60*2+90)/3 = 70; the previous
				// values are read back from the lists, so they are the clamped ones.
				k = (kPrev * (parameters[1] - 1) + rsv) / parameters[1];

				float dPrev = dValues.get(index - 1).floatValue();
				d = (dPrev * (parameters[2] - 1) + k) / parameters[2];
			}

			// J is taken from K and D before they are clamped; K 90 and D 70 give J 130, which is
			// then stored as 100.
			j = 3 * k - 2 * d;

			// Each of K, D and J is clamped to the 0 to 100 range before it is stored.
			if (k > 100)
				k = 100;
			else if (k < 0.0f)
				k = 0;

			kValues.add(Float.valueOf(k));

			if (d > 100)
				d = 100;
			else if (d < 0.0f)
				d = 0;

			dValues.add(Float.valueOf(d));

			if (j > 100)
				j = 100;
			else if (j < 0.0f)
				j = 0;

			jValues.add(Float.valueOf(j));
		}

	}

}
