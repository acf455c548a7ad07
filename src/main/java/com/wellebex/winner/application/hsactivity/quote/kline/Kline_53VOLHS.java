/*
 * Computes two simple moving averages of each bar's holdings value, the MA5 and MA10 lines set by
 * the static periods array, and returns them by bar index or as range extremes. The constructor
 * and setItems both store the bar list and immediately rerun calculate. calculate rebuilds both
 * series, so each one has one entry per bar. Because periods is static, setPeriods affects every
 * instance, but only at its next calculate; series already built keep their old windows.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.search.StockKline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * K线 - VOLHS指标
 */
public class Kline_53VOLHS {

	private List<StockKline.Item> items = null;
	private List<Double> ma5Values; // 均量线的MA5移动平均
	private List<Double> ma10Values; // 均量线的MA10移动平均

	/**
	 * Running window sums. Because they are long, each average uses integer division, so the
	 * fraction is dropped before the result becomes a double.
	 */
	private long ma5Sum, ma10Sum;

	/**
	 * VOL线周期
	 */
	private static int[] periods = { 5, 10 };

	public Kline_53VOLHS(List<StockKline.Item> items) {
		this.items = items;
		calculate();
	}

	public void setItems(List<StockKline.Item> items) {
		this.items = items;
		calculate();
	}

	/**
	 * Requires a non-null, non-empty list, since bar 0 is read before any size check.
	 */
	public void calculate() {
		ma10Values = new ArrayList<Double>();
		ma5Values = new ArrayList<Double>();

		// 添加第一个值
		ma10Values.add(0, items.get(0).getHoldings() * 1.0);
		ma5Values.add(0, items.get(0).getHoldings() * 1.0);

		ma5Sum = items.get(0).getHoldings();
		ma10Sum = items.get(0).getHoldings();

		for (int i = 1; i < items.size(); i++) {
			// 计算MA5
			if (i < periods[0]) {
				ma5Sum += items.get(i).getHoldings();
				ma5Values.add(i, (ma5Sum / (i + 1)) * 1.0);
			} else {
				// Once the window is full, the bar leaving it is subtracted as the new one is
				// added, so the sum always covers exactly periods[0] bars.
				ma5Sum += items.get(i).getHoldings() - items.get(i - periods[0]).getHoldings();
				ma5Values.add(i, (ma5Sum / periods[0]) * 1.0);
			}

			// 计算MA10
			if (i < periods[1]) {
				ma10Sum += items.get(i).getHoldings();
				ma10Values.add(i, (ma10Sum / (i + 1)) * 1.0);
			} else {
				ma10Sum += items.get(i).getHoldings() - items.get(i - periods[1]).getHoldings();
				ma10Values.add(i, (ma10Sum / periods[1]) * 1.0);
			}
		}
	}

	/**
	 * 获取指定位置的MA10线值
	 * 
	 * @param index
	 */
	public double getMa10(int index) {
		if (ma10Values == null || ma10Values.size() == 0)
			return 0;

		if (index < 0)
			return 0;

		// Indexes past the last bar are not checked here and go straight to the list.
		return ma10Values.get(index);
	}

	/**
	 * 获取指定位置的MA5线值
	 * 
	 * @param index
	 */
	public double getMa5(int index) {
		if (ma5Values == null || ma5Values.size() == 0)
			return 0;

		if (index < 0)
			return 0;

		return ma5Values.get(index);
	}

	/**
	 * VOL指标的周期
	 * 
	 * @param ps
	 *            int[] {5, 10}, 第0个周期为MA5、第1个为MA10
	 */
	public static void setPeriods(int[] ps) {
		// At least two entries are needed because calculate reads periods[0] and periods[1]; any
		// further entries are ignored.
		if (ps == null)
			return;
		// 参数个数不合法
		if (ps.length < 2)
			return;
		// 新参数和当前参数相同
		if (Arrays.equals(ps, periods))
			return;
		periods = ps;
	}

	/**
	 * 获取指定范围内MA5最大值
	 * 
	 * @param start
	 * @param end
	 */
	public float getMaxMa5(int start, int end) {
		if (ma5Values != null && ma5Values.size() > 0) {
			return QuoteTool.maxInRange(ma5Values, start, end).floatValue();
		}
		return 0;
	}

	/**
	 * 获取指定范围内MA5最小值
	 * 
	 * @param start
	 * @param end
	 */
	public float getMinMa5(int start, int end) {
		if (ma5Values != null && ma5Values.size() > 0) {
			return QuoteTool.minInRange(ma5Values, start, end).floatValue();
		}
		return 0;
	}

	/**
	 * 获取指定范围内MA10最大值
	 * 
	 * @param start
	 * @param end
	 */
	public float getMaxMa10(int start, int end) {
		if (ma10Values != null && ma10Values.size() > 0) {
			return QuoteTool.maxInRange(ma10Values, start, end).floatValue();
		}
		return 0;
	}

	/**
	 * 获取指定范围内MA10最小值
	 * 
	 * @param start
	 * @param end
	 */
	public float getMinMa10(int start, int end) {
		if (ma10Values != null && ma10Values.size() > 0) {
			return QuoteTool.minInRange(ma10Values, start, end).floatValue();
		}
		return 0;
	}
}
