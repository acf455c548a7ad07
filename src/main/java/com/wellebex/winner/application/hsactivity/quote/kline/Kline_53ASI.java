/*
 * Builds two per-bar series from a list of K-line bars: asi, a running total of a per-bar swing
 * value, and asiMa, a trailing average of that total over up to six bars. The constructor and
 * setKlines store the list and rerun calcAsi, which refills both lists in place, so values read
 * after setKlines reflect only the new bars. Index getters return 0 for an out-of-range index or
 * before any data exists. The min/max getters pass either the whole index range or a caller-given
 * one to QuoteTool.minInRange/maxInRange.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.search.StockKline;

import java.util.ArrayList;
import java.util.List;

/**
 * 指标运算类
 */
public class Kline_53ASI {

	/**
	 * asi线
	 */
	private List<Double> asi;
	/**
	 * asima线，6日均线
	 */
	private List<Double> asiMa;
	/**
	 * K线
	 */
	private List<StockKline.Item> klines = null;
	/**
	 * asima线，periods，均线日数
	 */
	private final int period = 6;

	/**
	 * 构造
	 * 
	 * @param _klines
	 *            K线
	 */
	public Kline_53ASI(List<StockKline.Item> _klines) {
		// The caller's list itself is kept, and calcAsi reads it only here, so later edits to that
		// list take effect only through setKlines.
		this.klines = _klines;

		// 计算ASI
		calcAsi();
	}

	/**
	 * 设置K线数据
	 * 
	 * @param _klines
	 *            天K
	 */
	public void setKlines(List<StockKline.Item> _klines) {
		this.klines = _klines;
		calcAsi();
	}

	/**
	 * 取asi值
	 * 
	 * @param index
	 * @return
	 */
	public double getAsi(int index) {
		if ((asi != null) && (index >= 0) && (index < asi.size())) {
			return asi.get(index);
		}
		return 0;
	}

	/**
	 * 取asima值
	 * 
	 * @param index
	 * @return
	 */
	public double getAsiMa(int index) {
		if ((asiMa != null) && (index >= 0) && (index < asiMa.size())) {
			return asiMa.get(index);
		}
		return 0;
	}

	/**
	 * 取asi最大值
	 * 
	 * @return
	 */
	public double getAsiMax() {
		if ((klines != null) && (klines.size() != 0)) {
			// When klines is non-empty, asi holds exactly one entry per bar, so klines.size()-1 is
			// also the last asi index.
			return getAsiMax(0, klines.size() - 1);
		}
		return 0;
	}

	/**
	 * 取asi在指定区间内的最大值
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	public double getAsiMax(int start, int end) {
		if ((asi != null) && (asi.size() > 0)) {
			return QuoteTool.maxInRange(asi, start, end);
		}
		return 0;
	}

	/**
	 * 取asi最小值
	 * 
	 * @return
	 */
	public double getAsiMin() {
		if ((klines != null) && (klines.size() != 0)) {
			return getAsiMin(0, klines.size() - 1);
		}
		return 0;
	}

	/**
	 * 取asi在指定区间内的最小值
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	public double getAsiMin(int start, int end) {
		if ((asi != null) && (asi.size() > 0)) {
			return QuoteTool.minInRange(asi, start, end);
		}
		return 0;
	}

	/**
	 * 取asima最大值
	 * 
	 * @return
	 */
	public double getAsiMaMax() {
		if ((klines != null) && (klines.size() != 0)) {
			return getAsiMaMax(0, klines.size() - 1);
		}
		return 0;
	}

	/**
	 * 取asima在指定区间内的最大值
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	public double getAsiMaMax(int start, int end) {
		if ((asiMa != null) && (asiMa.size() > 0)) {
			return QuoteTool.maxInRange(asiMa, start, end);
		}
		return 0;
	}

	/**
	 * 取asima最小值
	 * 
	 * @return
	 */
	public double getAsiMaMin() {
		if ((klines != null) && (klines.size() != 0)) {
			return getAsiMaMin(0, klines.size() - 1);
		}
		return 0;
	}

	/**
	 * 取asima在指定区间内的最小值
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	public double getAsiMaMin(int start, int end) {
		if ((asiMa != null) && (asiMa.size() > 0)) {
			return QuoteTool.minInRange(asiMa, start, end);
		}
		return 0;
	}

	/**
	 * 计算asi
	 */
	private void calcAsi() {
		// With null klines nothing is recomputed, and asi and asiMa keep their previous contents.
		if (klines != null) {
			// 申请数组
			final int klineSize = klines.size();
			// The lists are reused and cleared on each run, so the capacity hint matters only on
			// the first allocation.
			if (asi == null) {
				asi = new ArrayList<Double>(klineSize);
			}
			asi.clear();
			if (asiMa == null) {
				asiMa = new ArrayList<Double>(klineSize);
			}
			asiMa.clear();

			// 计算
			asi.add(0, 0d);
			asiMa.add(0, 0d);
			double maSum = 0d; // asima总和
			for (int i = 1; i < klineSize; i++) {
				final double maxValue;
				final double n;
				// closeChange is |high - previous close|, minValue is |low - previous close|, diff
				// is |high - previous low| and prevOpenChg is |previous close - previous open|.
				// The largest of the first three chooses the base of n.
				final double closeChange = Math.abs(klines.get(i).getHigh()
						- klines.get(i - 1).getClose());
				final double minValue = Math.abs(klines.get(i).getLow()
						- klines.get(i - 1).getClose());
				final double diff = Math.abs(klines.get(i).getHigh()
						- klines.get(i - 1).getLow());
				final double prevOpenChg = Math.abs(klines.get(i - 1).getClose()
						- klines.get(i - 1).getOpen());
				// Ties fall through to the last branch. When closeChange equals minValue and both
				// exceed diff, neither strict test holds and diff is used. Example: closeChange 3,
				// minValue 1, diff 2 and prevOpenChg 4 give n = 3 + 0.5 + 1 = 4.5.
				if (closeChange > minValue && closeChange > diff) {
					n = closeChange + (minValue / 2.0d) + (prevOpenChg / 4.0d);
				} else if (minValue > closeChange && minValue > diff) {
					n = minValue + (closeChange / 2.0d) + (prevOpenChg / 4.0d);
				} else {
					n = diff + (prevOpenChg / 4.0d);
				}
				// Example: previous open 10, previous close 11, open 11 and close 12 give r = 1 +
				// 0.5 + 1 = 2.5.
				final double r = klines.get(i).getClose()
						- klines.get(i - 1).getClose()
						+ (klines.get(i).getClose() - klines.get(i).getOpen())
						/ 2.0d + (klines.get(i - 1).getClose() - klines.get(i - 1).getOpen());
				maxValue = closeChange > minValue ? closeChange : minValue;
				// SI = 0.016 * r / n * maxValue，n为0时取0.016 * maxValue
				double si = maxValue * (0.016f * r / n);
				if (n == 0d) {
					si = 0.016f * maxValue;
				}
				// ASI为SI的累加
				asi.add(i, asi.get(i - 1) + si);
				// For the first five bars maSum holds asi[1..i] and is divided by i. From i = 6
				// on, adding asi[i] and removing asi[i-6] keeps exactly the six terms asi[i-5..i];
				// at i = 6 the removed term is asi[0], which is 0.
				if (i < period) {
					maSum += asi.get(i);
					asiMa.add(i, maSum / i);
				} else {
					maSum += asi.get(i) - asi.get(i - period);
					asiMa.add(i, maSum / period);
				}
			}
		}
	}
}
