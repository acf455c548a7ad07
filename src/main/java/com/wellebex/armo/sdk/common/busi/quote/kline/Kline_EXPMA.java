/*
 * Computes the same integer exponential moving average of closing prices as Kline_EMA: weight 2/11
 * per new close, first close as seed, one stored value per bar. The values are served by index and
 * as range extremes through QuoteTool.
 */
package com.wellebex.armo.sdk.common.busi.quote.kline;

import com.wellebex.armo.quote.kline.StockCompDayDataEx;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;

import java.util.ArrayList;
import java.util.List;

public class Kline_EXPMA {

	/**
	 * Null data still leaves an empty, non-null list, so the range helpers always receive a list.
	 */
	private List<Integer> expmaValues = null;
	private List<StockCompDayDataEx> data;

	public Kline_EXPMA(List<StockCompDayDataEx> data) {
		this.data = data;
		computeExpma();
	}

	public void setData(List<StockCompDayDataEx> data) {
		this.data = data;
		computeExpma();
	}

	public int getSize() {
		return expmaValues == null ? 0 : expmaValues.size();
	}

	public int getExpma(int index) {
		if (expmaValues != null && index >= 0 && index < expmaValues.size()) {
			return expmaValues.get(index).intValue();
		}
		return 0;
	}

	public int maxExpma(int start, int end) {
		return QuoteTool.maxInRange(expmaValues, start, end).intValue();
	}

	public int minExpma(int start, int end) {
		return QuoteTool.minInRange(expmaValues, start, end).intValue();
	}

	private void computeExpma() {
		if (expmaValues == null) {
			expmaValues = new ArrayList<Integer>();
		}
		expmaValues.clear();
		if (this.data == null)
			return;
		int size = this.data.size();
		int prevExpma = 0; // the ema of prev stock
		for (int i = 0; i < size; i++) {
			StockCompDayDataEx data = this.data.get(i);

			if (i == 0) {
				prevExpma = data.getClose();
			} else {
				int close = data.getClose();
				// The products are int, so prevExpma * 9 must stay within Integer.MAX_VALUE. Each
				// term truncates toward zero before the two are added.
				int expma = prevExpma * 9 / 11 + close * 2 / 11;
				prevExpma = expma;
			}

			expmaValues.add(prevExpma);
		}
	}
}
