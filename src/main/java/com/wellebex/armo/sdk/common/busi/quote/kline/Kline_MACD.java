/*
 * Computes the DIF, DEA and histogram series of MACD from close prices divided by a scale factor,
 * one value per bar. The constructor and setData store the bar list and rebuild the three lists
 * immediately. The short, long and signal periods sit in a public static array shared by all
 * instances. The two EMAs run in local variables across the pass, while the previous DEA is read
 * back from its list.
 */
package com.wellebex.armo.sdk.common.busi.quote.kline;

import com.wellebex.armo.quote.kline.StockCompDayDataEx;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * MACD指标
 *
 * 计算公式 DIF = EMA(CLOSE,SHORT) - EMA(CLOSE,LONG); // EMA-指数移动平均函数
 *		    DEA = EMA(DIF,MID);
 * 	            MACD = 2 * (DIF - DEA);
 */
@SuppressWarnings("unused")
public class Kline_MACD {

	private List<Float> histogram;	 /* MACD指标 */
	private List<Float> dif; 	 /* DIF指标 */
	private List<Float> dea;	 /* DEA指标 */
	private List<StockCompDayDataEx> data = null;
	/* MACD Parameters */
	public static int[] parameters = { 12, 26, 9 };
	/**
	 * Closes are divided by this before any averaging, so every stored value is in scaled units.
	 */
	private float scale = 1000; // 放大或缩小系数

	public Kline_MACD(List<StockCompDayDataEx> data) {
		this.data = data;
		calculate();
	}

	public void setData(List<StockCompDayDataEx> data) {
		this.data = data;
		calculate();
	}

	/* 设置MACD参数，参数不少于三个 */
	public static void setParameters(int[] parameters) {
		// Arrays shorter than three are ignored, and the caller's array is kept by reference.
		if (parameters != null && parameters.length >= 3) {
			if (!Arrays.equals(parameters, Kline_MACD.parameters))
				Kline_MACD.parameters = parameters;
		}
	}

	/**
	 * Positions outside the list read as 0.
	 */
	public float getHistogram(int pos) {
		float val = 0;
		if (histogram != null && pos >= 0 && pos < histogram.size())
			val = histogram.get(pos).floatValue();
		return val;
	}

	public float getDif(int pos) {
		float val = 0;
		if (dif != null && pos >= 0 && pos < dif.size())
			val = dif.get(pos).floatValue();
		return val;
	}

	public float getDea(int pos) {
		float val = 0;
		if (dea != null && pos >= 0 && pos < dea.size())
			val = dea.get(pos).floatValue();
		return val;
	}

	public float getMax() {
		if (data == null || data.size() == 0)
			return (float) 0.0;
		return getMax(0, data.size() - 1);
	}

	public float getMax(int iStart, int iEnd) {
		float max = 0;
		if (histogram == null || histogram.size() <= 0)
			return max;
		float fmin = QuoteTool.minInRange(histogram, iStart, iEnd);
		max = QuoteTool.minInRange(dea, iStart, iEnd);
		max = (fmin < max) ? fmin : max;
		fmin = QuoteTool.minInRange(dif, iStart, iEnd);
		max = (fmin < max) ? fmin : max;

		return max;

	}

	public float getMin(int iStart, int iEnd) {
		float min = 0;
		if (histogram == null || histogram.size() <= 0)
			return min;
		float fmax = QuoteTool.maxInRange(histogram, iStart, iEnd);
		min = QuoteTool.maxInRange(dea, iStart, iEnd);
		min = (fmax > min) ? fmax : min;
		fmax = QuoteTool.maxInRange(dif, iStart, iEnd);
		min = (fmax > min) ? fmax : min;

		return min;

	}

	/**
	 * dif_short and dif_long carry the two EMAs from bar to bar, and the previous DEA is read from
	 * the list at index-1, so bars must be processed in order.
	 */
	private void calculate() {
		float dif_short = 0, dif_long = 0;
		float dea_prev = 0, dea = 0;
		float dif = 0;

		if (histogram == null)
			histogram = new ArrayList<Float>();
		histogram.clear();
		if (this.dif == null)
			this.dif = new ArrayList<Float>();
		this.dif.clear();
		if (this.dea == null)
			this.dea = new ArrayList<Float>();
		this.dea.clear();

		if (data == null)
			return;
		int dataSize = data.size();
		for (int index = 0; index < dataSize; index++) {
			StockCompDayDataEx kline = data.get(index);
			if (index == 0) {
				// The first bar seeds both EMAs with its scaled close, so DIF, DEA and the
				// histogram are all 0 there.
				dif_long = kline.getClose() / scale;
				dif_short = dif_long;
			} else {
				float close = kline.getClose() / scale;
				// EMA with weight 2/(N+1): with N=12 the new value is (2*close + 11*previous)/13.
				dif_short = (2 * close + dif_short * (parameters[0] - 1))
						/ (parameters[0] + 1);
				dif_long = (close * 2 + (parameters[1] - 1) * dif_long)
						/ (parameters[1] + 1);
				dea_prev = this.dea.get(index - 1).floatValue();
				// DEA smooths the new DIF the same way; with period 9 it is (8*previous +
				// 2*DIF)/10.
				dea = (dea_prev * (parameters[2] - 1) + 2 * (dif_short - dif_long))
						/ (parameters[2] + 1);
			}

			dif = dif_short - dif_long;

			// Example: DIF 0.5 and DEA 0.3 give a histogram value of 0.4.
			float sub = 2 * (dif - dea);
			this.dea.add(dea);
			this.dif.add(dif);
			this.histogram.add(sub);
		}

	}

	/**
	 *
	 * @param scale
	 *            放大系数
	 */
	public void setScale(float scale) {
		// The new scale is used only from the next setData call, since the lists are not rebuilt
		// here.
		this.scale = scale;
	}
}
