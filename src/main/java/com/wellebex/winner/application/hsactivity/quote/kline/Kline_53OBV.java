/*
 * Builds an on-balance running total over K-line items. The first bar contributes its holdings,
 * and each later bar adds or subtracts its holdings depending on whether its close rose or fell
 * against the previous close. On equal closes the total carries over unchanged. Results are
 * recomputed on construction and on setData and read back by index or as range extremes.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.search.StockKline;

import java.util.ArrayList;
import java.util.List;

/**
 * 计算OBV
 */
public class Kline_53OBV {
	private List<Double> obvValues;
	private List<StockKline.Item> items = null;

	public Kline_53OBV(List<StockKline.Item> items) {
		this.items = items;
		calculate();
	}

	public void setData(List<StockKline.Item> items) {
		this.items = items;
		calculate();
	}

	public double getObv(int index) {
		if (obvValues != null && index >= 0 && index < obvValues.size()) {
			return obvValues.get(index);
		}
		return 0;
	}

	public double getMaxValue() {
		if (items == null || items.size() == 0) {
			return 0;
		}
		return maxInRange(0, items.size() - 1);
	}

	/**
	 * Range extremes come from QuoteTool narrowed to float; with no computed values the result is
	 * 0.
	 */
	public double maxInRange(int startIndex, int endIndex) {
		if (obvValues != null && obvValues.size() > 0) {
			return QuoteTool.maxInRange(obvValues, startIndex, endIndex).floatValue();
		}
		return 0;
	}

	public double getMinValue() {
		if (items == null || items.size() == 0) {
			return 0;
		}
		return minInRange(0, items.size() - 1);
	}

	public float minInRange(int startIndex, int endIndex) {
		if (obvValues != null && obvValues.size() > 0) {
			return QuoteTool.minInRange(obvValues, startIndex, endIndex).floatValue();
		}
		return 0;
	}

	private void calculate() {
		if (items == null) {
			return;
		}

		int size = items.size();

		if (obvValues == null) {
			obvValues = new ArrayList<Double>(size);
		}
		obvValues.clear();

		if (items.size() > 0) {
			// Example: holdings of 100 on the first bar, then a rise with 50, a fall with 30 and a
			// flat close give 100, 150, 120, 120.
			obvValues.add(0, items.get(0).getHoldings() * 1.);
		}
		for (int i = 1; i < size; i++) {
			if (items.get(i).getClose() > items.get(i - 1).getClose()) {//当日收盘价高
				// Inserting at index i appends, since the list holds exactly i entries at this
				// point.
				obvValues.add(i, obvValues.get(i - 1) + items.get(i).getHoldings());
			}else if(items.get(i).getClose() < items.get(i - 1).getClose()){//当日收盘价低
				obvValues.add(i, obvValues.get(i - 1) - items.get(i).getHoldings());
			}else{//当日收盘价与前一日一致
				obvValues.add(i, obvValues.get(i - 1));
			}
		}

	}

}
