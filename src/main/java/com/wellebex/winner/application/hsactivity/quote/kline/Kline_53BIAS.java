/*
 * Computes, for each bar and for each period in the shared static periods array, the percent
 * deviation of the close from the average close over up to that many bars ending at that bar.
 * biasSeries holds one list per period in array order and is rebuilt by calcBias from the
 * constructor and setKlines. Lookups find a series by matching the period value against the
 * current static array, not the array that was in effect when the series were computed.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.search.StockKline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 乖离率计算，参数6,12,24
 */
public class Kline_53BIAS {
	/**
	 * bias的参数天数
	 */
	private static int[] periods = new int[] { 6, 12, 24 };
	/**
	 * BIAS
	 */
	private List<List<Double>> biasSeries;
	/**
	 * K线
	 */
	private List<StockKline.Item> klines = null;
	
	/**
	 * 构造
	 * @param _klines K线
	 */
	public Kline_53BIAS(List<StockKline.Item> _klines) {
		this.klines = _klines;
		
		// 计算
		calcBias();
	}
	
	/**
	 * 设置K线数据
	 * @param _klines
	 */
	public void setKlines(List<StockKline.Item> _klines) {
		klines = _klines;
		
		// 计算
		calcBias();
	}
	
	/**
	 * 设置乖离率参数
	 * @param _periods 参数天数序列，至少含3个参数
	 */
	public static void setPeriods(int[] _periods) {
		if ((_periods != null) && (_periods.length >= 3) && (!Arrays.equals(_periods, periods))) {
			periods = _periods;
		}
	}
	
	/**
	 * 取乖离率
	 * @param period
	 * @return
	 */
	public List<Double> getBiasSeries(int period) {
		if (biasSeries != null) {
			// The first matching period wins, so a duplicate period maps to the earlier series,
			// and a period that does not match returns null.
			for (int i = 0; i < periods.length && i < biasSeries.size(); i++) {
				if (period == periods[i]) {
					return biasSeries.get(i);
				}
			}
			
			return null;
		} else {
			return null;
		}
	}
	
	/**
	 * 取乖离率
	 * @param index
	 * @return
	 */
	public double getBias(int period, int index) {
		List<Double> bias = getBiasSeries(period);
		if ((bias != null) && (index >= 0) && (index < bias.size())) {
			return bias.get(index);
		}
		return 0;
	}
	
	/**
	 * 取乖离率指定区间的最大值
	 * @param start
	 * @param end
	 * @return
	 */
	public double getBiasMax(int period, int start, int end) {
		// When no series exist, the max getter returns 100 and the min getter returns 0.
		if ((biasSeries != null) && (biasSeries.size() > 0)) {
			return QuoteTool.maxInRange(getBiasSeries(period), start, end);
		} else {
			return 100;
		}
	}
	
	/**
	 * 取乖离率指定区间的最小值
	 * @param start
	 * @param end
	 * @return
	 */
	public double getBiasMin(int period, int start, int end) {
		if ((biasSeries != null) && (biasSeries.size() > 0)) {
			return QuoteTool.minInRange(getBiasSeries(period), start, end);
		} else {
			return 0;
		}
	}
	
	/**
	 * 计算bias
	 * @description：BIAS: (CLOSE-MA(CLOSE,N))/MA(CLOSE,N)*100
	 */
	private void calcBias() {
		// The series are cleared even when klines is null, so after setKlines(null) no period
		// lookup finds a series.
		if (biasSeries == null) {
			biasSeries = new ArrayList<List<Double>>();
		} else {
			biasSeries.clear();
		}
		
		if (klines != null) {
			int klineSize = klines.size();
			int seriesSize = periods.length;
			
			// 申请数组
			for (int j = 0; j < seriesSize; j++) {
				biasSeries.add(new ArrayList<Double>(klineSize));
			}
			
			//收盘价列表
			double[] closes = new double[klineSize];
			
			// closes[i] is filled before computeBias reads indexes up to i, so each bar's bias
			// uses only that bar and earlier ones.
			for (int i = 0; i < klineSize; i++) {
				// N日收盘价
				closes[i] = klines.get(i).getClose();
				
				// bias计算
				for (int j = 0; j < seriesSize; j++) {
					int periodsTmp = periods[j];
					biasSeries.get(j).add(i, computeBias(closes, i, periodsTmp));				
				}
			}
		}
	}
	
	/**
	 * 计算乖离率BIAS
	 * @param closes
	 * @param idx
	 * @param periods
	 * @return
	 */
	private double computeBias(double[] closes, int idx, int periods) {
		if ((closes == null) || (idx < 0) || (idx >= closes.length)) {
			return 0;
		}
		
		int startIdx = 0;
		int dayCount = 0;
		
		// Short histories use all bars so far. Example with period 6: at idx 2, startIdx is 0 and
		// dayCount is 3; at idx 9, startIdx is 4 and dayCount is 6.
		if (idx + 1 >= periods) {
			startIdx = idx + 1 - periods;
			dayCount = periods;
		} else {
			startIdx = 0; 
			dayCount = idx + 1;
		}
		
		// 计算MA
		float result = 0f;
		float ma = 0f;
		for (int i = startIdx; (i <= idx) && (i < closes.length); i++) {
			result += closes[i];
		}
		
		ma = result / dayCount;

		// Example: closes 10, 11, 12 with period 3 at idx 2 give ma = 11 and bias = (12 - 11) *
		// 100 / 11 ≈ 9.09.
		return (closes[idx] - ma) * 100.0 / ma;
	}
}
