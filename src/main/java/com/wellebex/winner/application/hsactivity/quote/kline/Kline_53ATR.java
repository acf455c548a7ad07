/*
 * Computes two float series per bar. The first is a true range, the largest of high-low,
 * high-previous close and previous close-low. The second is the mean of true ranges over a window
 * of periods[0] bars, and bars before the window fills get 0. periods is a static array shared by
 * every instance; calcAtr reads it on each run, so a new setting affects an instance only at its
 * next construction or setKlines. Getters return 0 out of range, and the min/max getters use
 * QuoteTool over index ranges.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.search.StockKline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 指标运算类<br/>
 * 依赖日线
 */
public class Kline_53ATR {
	/**
	 * atr的参数天数
	 */
	public static int[] periods = new int[] { 26 };
	/**
	 * 日线
	 */
	private List<StockKline.Item> klines = null;
	/**
	 * 缩放系数
	 */
	private float scale = 1000f;
	/**
	 * 真实波幅TrueRange
	 */
	private List<Float> trueRange;
	/**
	 * atr线
	 */
	private List<Float> atr;

	public Kline_53ATR(List<StockKline.Item> _klines) {
		klines = _klines;
		calcAtr();
	}

	/**
	 * klines为依赖的日线，数据越多，指标越准确
	 * @param _klines
	 */
	public void setKlines(List<StockKline.Item> _klines) {
		klines = _klines;

		// 计算
		calcAtr();
	}

	public static void setPeriods(int[] _periods) {
		// The caller's array is stored by reference, so later writes to it also change the window.
		// An array with equal contents leaves the field as it is.
		if (_periods != null && _periods.length >= 0
				&& !Arrays.equals(_periods, periods)) {
			periods = _periods;
		}
	}

	/**
	 * 取指定位置的atr值
	 */
	public float getAtr(int index) {
		if (atr != null && index >= 0 && index < atr.size()) {
			return atr.get(index);
		}
		return 0;
	}

	/**
	 * 取指定位置的TrueRange值
	 */
	public float getTrueRange(int index) {
		if (trueRange != null && index >= 0 && index < trueRange.size()) {
			return trueRange.get(index);
		}
		return 0;
	}

	/**
	 * 取atr最大值
	 */
	public float getAtrMax() {
		if (klines != null && klines.size() != 0) {
			return getAtrMax(0, klines.size() - 1);
		} else {
			return 0;
		}
	}

	/**
	 * 取TrueRange最大值
	 */
	public float getTrueRangeMax() {
		if (klines != null && klines.size() != 0) {
			return getTrueRangeMax(0, klines.size() - 1);
		} else {
			return 0;
		}
	}

	/**
	 * 取atr在start与end之间的最大值
	 */
	public float getAtrMax(int start, int end) {
		if (atr != null && atr.size() > 0) {
			return QuoteTool.maxInRange(atr, start, end);
		} else {
			return 0;
		}
	}

	/**
	 * 取TrueRange在start与end之间的最大值
	 */
	public float getTrueRangeMax(int start, int end) {
		if (trueRange != null && trueRange.size() > 0) {
			return QuoteTool.maxInRange(trueRange, start, end);
		} else {
			return 0;
		}
	}

	/**
	 * 取atr最小值
	 */
	public float getAtrMin() {
		if (klines != null && klines.size() != 0) {
			return getAtrMin(0, klines.size() - 1);
		} else {
			return 0;
		}
	}

	/**
	 * 取TrueRange最小值
	 */
	public float getTrueRangeMin() {
		if (klines != null && klines.size() != 0) {
			return getTrueRangeMin(0, klines.size() - 1);
		} else {
			return 0;
		}
	}

	/**
	 * 取atr在start与end之间的最小值
	 */
	public float getAtrMin(int start, int end) {
		if (atr != null && atr.size() > 0) {
			return QuoteTool.minInRange(atr, start, end);
		} else {
			return 0;
		}
	}

	/**
	 * 取TrueRange在start与end之间的最小值
	 */
	public float getTrueRangeMin(int start, int end) {
		if (trueRange != null && trueRange.size() > 0) {
			return QuoteTool.minInRange(trueRange, start, end);
		} else {
			return 0;
		}
	}

	/**
	 * 计算atr
	 */
	private void calcAtr() {
		if (klines != null) {
			final int klineSize = klines.size();

			if (atr == null) {
				atr = new ArrayList<Float>(klineSize);
			}

			atr.clear();

			if (trueRange == null) {
				trueRange = new ArrayList<Float>(klineSize);
			}

			trueRange.clear();

			float sumTrueRange = 0.0f;

			for (int i = 0; i < klines.size(); i++) {
				final float high = (float) klines.get(i).getHigh();
				final float low = (float) klines.get(i).getLow();
				// The previous bar's close; the first bar uses its own.
				final float preClose = (float) klines.get(i > 0 ? i - 1 : i).getClose();
				final float m1 = high - low;
				final float m2 = high - preClose;
				final float m3 = preClose - low;

				// Example: high 12, low 10 and previous close 13 give m1 = 2, m2 = -1 and m3 = 3,
				// so the true range is 3.
				float trueRangeTmp = m1;

				if (m2 > trueRangeTmp) {
					trueRangeTmp = m2;
				}

				if (m3 > trueRangeTmp) {
					trueRangeTmp = m3;
				}

				trueRange.add(trueRangeTmp);

				// The window is bars i-periods[0] through i-1, which excludes bar i's own true
				// range. With 26, the first value appears at i = 26 and averages bars 0..25, while
				// bars 0..25 get 0.
				if (i >= periods[0]) {
					// Each bar re-sums its whole window, which costs periods[0] additions per bar.
					// sumTrueRange is reset after every bar, so no value carries over.
					for (int j = i - periods[0]; j < i; j++) {
						sumTrueRange += trueRange.get(j);
					}

					atr.add(sumTrueRange / periods[0]);

				} else {
					atr.add(0f);
				}

				sumTrueRange = 0f;
			}
		}
	}

	/**
	 * @param scale
	 *            the scale to set
	 */
	public void setScale(float scale) {
		this.scale = scale;
	}
}
