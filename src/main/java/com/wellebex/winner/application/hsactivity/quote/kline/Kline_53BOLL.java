/*
 * Computes three band lines per bar from the closes. mid is a trailing average over periods[0]
 * bars. upper and lower are mid plus and minus periods[2] times a standard deviation of closes
 * around maSeries, a second trailing average over periods[1] bars. periods is a static array
 * shared by all instances; calcBands copies its first three values into instance fields on each
 * run, so setPeriods takes effect at the next constructor or setKlines call. Before each window
 * fills, the affected lines hold 0.0. Getters return 0 out of range and pass index ranges to
 * QuoteTool for extremes.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.search.StockKline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 指标运算类
 */
public class Kline_53BOLL {
	/**
	 * boll的参数天数
	 */
	public static int[] periods = new int[] { 26, 26, 2 };
	/**
	 * MID
	 */
	private List<Double> mid;
	/**
	 * mast线，26日均线
	 */
	private List<Double> maSeries;
	/**
	 * up
	 */
	private List<Double> upper;
	/**
	 * down
	 */
	private List<Double> lower;
	/**
	 * K线
	 */
	private List<StockKline.Item> klines = null;

	/**
	 * MID线的参数除数
	 */
	private int midPeriod = 26;
	/**
	 * mast线的参数除数。
	 */
	private int maPeriod = 26;
	/**
	 * std的乘值
	 */
	private int stdMultiplier = 2;
	@SuppressWarnings("unused")
	double minValue = Float.MIN_VALUE;
	@SuppressWarnings("unused")
	double maxValue = Float.MAX_VALUE;

	/**
	 * 构造
	 * 
	 * @param _klines
	 *            K线
	 */
	public Kline_53BOLL(List<StockKline.Item> _klines) {
		this.klines = _klines;

		// 计算
		calcBands();
	}

	/**
	 * 设置K线数据
	 * 
	 * @param _klines
	 *            天K
	 */
	public void setKlines(List<StockKline.Item> _klines) {
		this.klines = _klines;
		calcBands();
	}

	/**
	 * 设置boll参数
	 * 
	 * @param _periods
	 *            参数天数数组，至少含3个参数
	 */
	public static void setPeriods(int[] _periods) {
		// The array is stored by reference and shared by every instance.
		if (_periods != null && _periods.length >= 3
				&& !Arrays.equals(_periods, periods)) {
			periods = _periods;
		}
	}

	/**
	 * 取MID值
	 * 
	 * @param index
	 * @return
	 */
	public double getMid(int index) {
		if ((mid != null) && (index >= 0) && (index < mid.size())) {
			return mid.get(index);
		}
		return 0;
	}

	/**
	 * 取up值
	 * 
	 * @param index
	 * @return
	 */
	public double getUpper(int index) {
		if ((upper != null) && (index >= 0) && (index < upper.size())) {
			return upper.get(index);
		}
		return 0;
	}

	/**
	 * 取down值
	 * 
	 * @param index
	 * @return
	 */
	public double getLower(int index) {
		if ((lower != null) && (index >= 0) && (index < lower.size())) {
			return lower.get(index);
		}
		return 0;
	}

	/**
	 * 取MID最大值
	 * 
	 * @return
	 */
	public double getMidMax() {
		if ((klines != null) && (klines.size() != 0)) {
			return getMidMax(0, klines.size() - 1);
		}
		return 0;
	}

	/**
	 * 取mid在指定区间内的最大值
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	public double getMidMax(int start, int end) {
		if ((mid != null) && (mid.size() > 0)) {
			return QuoteTool.maxInRange(mid, start, end);
		}
		return 0;
	}

	/**
	 * 取mid最小值
	 * 
	 * @return
	 */
	public float getMidMin() {
		if ((klines != null) && (klines.size() != 0)) {
			return getMidMin(0, klines.size() - 1);
		}
		return 0;
	}

	/**
	 * 取mid在指定区间内的最小值
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	public float getMidMin(int start, int end) {
		if ((mid != null) && (mid.size() > 0)) {
			return QuoteTool.minInRange(mid, start, end);
		}
		return 0;
	}

	/**
	 * 取UPPER最大值
	 * 
	 * @return
	 */
	public float getUpperMax() {
		if ((klines != null) && (klines.size() != 0)) {
			return getUpperMax(0, klines.size() - 1);
		}
		return 0;
	}

	/**
	 * 取upper在指定区间内的最大值
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	public float getUpperMax(int start, int end) {
		if ((upper != null) && (upper.size() > 0)) {
			return QuoteTool.maxInRange(upper, start, end);
		}
		return 0;
	}

	/**
	 * 取upper最小值
	 * 
	 * @return
	 */
	public float getUpperMin() {
		if ((klines != null) && (klines.size() != 0)) {
			return getUpperMin(0, klines.size() - 1);
		}
		return 0;
	}

	/**
	 * 取upper在指定区间内的最小值
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	public float getUpperMin(int start, int end) {
		if ((upper != null) && (upper.size() > 0)) {
			return QuoteTool.minInRange(upper, start, end);
		}
		return 0;
	}

	/**
	 * 取upper最大值
	 * 
	 * @return
	 */
	public float getUpperMaxAll() {
		if ((klines != null) && (klines.size() != 0)) {
			return getUpperMax(0, klines.size() - 1);
		}
		return 0;
	}

	/**
	 * 取lower在指定区间内的最大值
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	public float getLowerMax(int start, int end) {
		if ((lower != null) && (lower.size() > 0)) {
			return QuoteTool.maxInRange(lower, start, end);
		}
		return 0;
	}

	/**
	 * 取lower最小值
	 * 
	 * @return
	 */
	public float getLowerMin() {
		if ((klines != null) && (klines.size() != 0)) {
			return getLowerMin(0, klines.size() - 1);
		}
		return 0;
	}

	/**
	 * 取lower在指定区间内的最小值
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	public float getLowerMin(int start, int end) {
		if ((lower != null) && (lower.size() > 0)) {
			return QuoteTool.minInRange(lower, start, end);
		}
		return 0;
	}

	/**
	 * 计算boll
	 */
	private void calcBands() {
		// With null klines, all four lists keep their previous contents.
		if (klines != null) {
			// 申请数组
			final int klineSize = klines.size();
			if (mid == null) {
				mid = new ArrayList<Double>(klineSize);
			}
			mid.clear();
			if (maSeries == null) {
				maSeries = new ArrayList<Double>(klineSize);
			}
			maSeries.clear();
			if (upper == null) {
				upper = new ArrayList<Double>(klineSize);
			}
			upper.clear();
			if (lower == null) {
				lower = new ArrayList<Double>(klineSize);
			}
			lower.clear();

			// 计算
			double midSum = 0d; // MID值总和
			double maSum = 0d; // mast总和
			midPeriod = periods[0];
			maPeriod = periods[1];
			stdMultiplier = periods[2];
			for (int i = 0; i < klines.size(); i++) {
				// mast
				if (i < maPeriod) {
					maSum += klines.get(i).getClose();
					maSeries.add(i, 0.0d);
				} else {
					maSum += klines.get(i).getClose()
							- klines.get(i - maPeriod).getClose();
					maSeries.add(i, maSum / maPeriod);
				}

				// MID
				if (i < midPeriod) {
					midSum += klines.get(i).getClose();
					mid.add(i, 0.0d);
					upper.add(i, 0.0d);
					lower.add(i, 0.0d);
				} else {
					midSum += klines.get(i).getClose()
							- klines.get(i - midPeriod).getClose();
					mid.add(i, midSum / midPeriod);

					// When midPeriod is at least maPeriod, this test is never true here. When
					// midPeriod is smaller, the bands stay 0 until i reaches maPeriod.
					if (i < maPeriod) {
						upper.add(i, 0.0d);
						lower.add(i, 0.0d);
					} else {
						// getMid(i) reads the mid entry added just above, and stdDev reads
						// maSeries[i], also added earlier in this iteration, so the order of these
						// adds must stay. The spread is measured around maSeries while the bands
						// are centred on mid; the two are the same only when periods[0] equals
						// periods[1].
						upper.add(i, getMid(i) + stdMultiplier * stdDev(i));
						lower.add(i, getMid(i) - stdMultiplier * stdDev(i));
					}
				}
			}
		}
	}

	/**
	 * 标准差
	 * 
	 * @param index
	 * @return double
	 */
	private double stdDev(int index) {
		// The window is that of maSeries[index], bars index-maPeriod+1..index. It reads
		// maSeries[index], so it must run after that entry is added.
		double start = index - maPeriod + 1;
		// The sum is divided by maPeriod, not maPeriod - 1. Example: closes 2, 3, 4 around an
		// average of 3 give squared deviations 1, 0, 1, so the result is sqrt(2/3) ≈ 0.816.
		double sum = 0;
		for (int k = (int) (start); k <= index; k++)
			sum += Math.pow((klines.get(k).getClose() - maSeries.get(index)),
					2);
		return Math.sqrt(sum / maPeriod);
	}
}
