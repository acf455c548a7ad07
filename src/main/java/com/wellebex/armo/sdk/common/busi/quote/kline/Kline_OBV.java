/*
 * Computes an on-balance series, one value per bar: a running total that adds the bar's amount
 * when its close beats the previous close, subtracts it when the close is lower and carries the
 * total on when they are equal. The constructor and setData rebuild the list from scratch. Getters
 * read 0 outside the list, and getMax/getMin take its extremes over an index range.
 */
package com.wellebex.armo.sdk.common.busi.quote.kline;

import com.wellebex.armo.quote.kline.StockCompDayDataEx;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 能量潮
 *
 * 计算公式： if CLOSE > REF (CLOSE, 1), VA = VOL; elseif CLOSE < REF (CLOSE,
 * 1), VA = -VOL; else VA = 0; endif; OBV = OBV (-1) + VA;
 *
 */
@SuppressWarnings("unused")
public class Kline_OBV {
	private List<Float> obv;
	private List<StockCompDayDataEx> data = null;

	public Kline_OBV(List<StockCompDayDataEx> data) {
		this.data = data;
		calculate();
	}

	public void setData(List<StockCompDayDataEx> data) {
		this.data = data;
		calculate();
	}

	public float getObv(int index) {
		if (obv != null && index >= 0 && index < obv.size()) {
			return obv.get(index).floatValue();
		}
		return (float) 0.0;
	}

    public float getMax() {
		if (data == null || data.size() == 0)
			return (float) 0.0;
		return getMax(0, data.size() - 1);
	}

	public float getMax(int iStart, int iEnd) {
		float max = 0;
		if (obv == null || obv.size() <= 0)
			return max;
		max = QuoteTool.maxInRange(obv, iStart, iEnd);

		return max;
	}

	public float getMin() {
		if (data == null || data.size() == 0)
			return (float) 0.0;
		return getMin(0, data.size() - 1);
	}

	public float getMin(int iStart, int iEnd) {
		float min = 0;
		if (obv == null || obv.size() <= 0)
			return min;
		min = QuoteTool.minInRange(obv, iStart, iEnd);
		return min;
	}

	/**
	 * With a null bar list the early return comes before the clear, so the previous series stays;
	 * an empty list leaves an empty series.
	 */
	private void calculate() {
		if (data == null)
			return;
		int count = data.size();
		if (this.obv == null) {
			this.obv = new ArrayList<Float>(count);
		}
		this.obv.clear();
		if (count == 0)
			return;
		StockCompDayDataEx kline = data.get(0);
		// The running total starts at the first bar's own amount, not at 0.
		this.obv.add(0, (float) kline.getAmount());
		for (int i = 1; i < count; i++) {
			float temp = 0.0f;
			if (data.get(i).getClose() > data.get(i - 1).getClose()) {
				// Example: a previous total of 500 and a rising close with amount 120 give 620; a
				// falling close gives 380.
				temp = obv.get(i - 1) + (float) data.get(i).getAmount();
				this.obv.add(i, temp);
			} else if (data.get(i).getClose() < data.get(i - 1).getClose()) {
				temp = obv.get(i - 1) - (float) data.get(i).getAmount();
				this.obv.add(i, temp);
			} else {
				// Equal closes repeat the previous total.
				this.obv.add(i, obv.get(i - 1).floatValue());
			}
		}
	}

}
