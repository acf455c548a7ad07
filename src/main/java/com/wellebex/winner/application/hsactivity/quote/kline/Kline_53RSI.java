/*
 * Computes relative strength index series for each period in a static list of periods, in one pass
 * over the bars. For each period, every bar's price change feeds a smoothed average gain and a
 * smoothed average loss. RSI is the gain's share of their sum, times 100. Results are kept as one
 * list per period, in the same order as the static array, and are looked up by matching the period
 * value. A setPeriods call made after calculation therefore changes which list a period finds
 * until the next recalculation.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.search.StockKline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Kline_53RSI {

	/**
	 * Shared by all instances; position j here pairs with list j in rsiLists.
	 */
	private static int[] periods = {6, 12, 24};;
	private List<List<Double>> rsiLists;
	
	private List<StockKline.Item> items = null;

	public Kline_53RSI(List<StockKline.Item> items) {
		this.items = items;
		calculate();
	}

	public void setData(List<StockKline.Item> items) {
		this.items = items;
		calculate();
	}
	
	/**
	 * 设置计算参数
	 * @param periods
	 */
	public static void setPeriods(int[] periods){
		// Only two values are required here, though the default holds three; calculate builds one
		// list per entry, whatever the length.
		if (periods == null || periods.length < 2) {
			return;
		}
		if (Arrays.equals(periods,  Kline_53RSI.periods)) {
			return;
		}//参数没有更新时，直接返回
		Kline_53RSI.periods = periods;
	}
	
	/**
	 * 获取RSI某个周期list
	 * @param period
	 * @return
	 */
	public List<Double> getRsiByPeriod(int period){
        List<Double> rsiList=null;
		if(rsiLists==null){
			return rsiList;
		}

		// The first position holding the requested period wins; a period not in the array gives
		// null.
		for (int i = 0; i < periods.length && i < rsiLists.size(); i++) {
			if(period == periods[i]){
				rsiList=rsiLists.get(i);
				break;
			}
		}
		
		return rsiList;
	}
 
	/**
	 * 获取某一点某一周期的RSI值
	 * @param period	周期
	 * @param index	所在index
	 * @return
	 */
	public double getRsi(int period,int index) {
		List<Double> rsiList = getRsiByPeriod(period);
		
		if (rsiList != null && index >= 0 && index < rsiList.size()) {
			return rsiList.get(index);
		}
		return 0;
	}
	
	/**
	 * 获取上边界
	 * @param period
	 * @param startIndex
	 * @param endIndex
	 * @return
	 */
	public float maxInRange(int period, int startIndex, int endIndex) {
		// With no computed lists the upper bound defaults to 100, and minInRange's lower bound to
		// 0, the full RSI scale.
		if (rsiLists != null && rsiLists.size() > 0) {
			List<Double> rsiList = getRsiByPeriod(period);
			return QuoteTool.maxInRange(rsiList, startIndex, endIndex).floatValue();
		}
		return 100;
	}
	
	/**
	 * 获取下边界
	 * @param period
	 * @param startIndex
	 * @param endIndex
	 * @return
	 */
	public float minInRange(int period, int startIndex, int endIndex) {
		if (rsiLists != null && rsiLists.size() > 0) {
			List<Double> rsiList = getRsiByPeriod(period);
			return QuoteTool.minInRange(rsiList, startIndex, endIndex).floatValue();
		}
		return 0;
	}
	

	private void calculate() {
		if(rsiLists == null){
			rsiLists = new ArrayList<List<Double>>();
		}else{
			rsiLists.clear();
		}
		
		if (items == null) {
			return;
		}
		
		int periodCount = periods.length;
		
		// The per-period gain and loss lists are local working state; only the RSI lists survive
		// the call.
		rsiLists = new ArrayList<List<Double>>();
		List<List<Double>> smoothedgains = new ArrayList<List<Double>>();
		List<List<Double>> smoothedLoss = new ArrayList<List<Double>>();
		for (int i = 0; i < periodCount; i++) {
			rsiLists.add(new ArrayList<Double>());
			smoothedgains.add(new ArrayList<Double>());
			smoothedLoss.add(new ArrayList<Double>());
		}
		
		int size = items.size();
		double zrsj;
		double ztsj;
		double[] diffs = new double[size];

		for (int i = 0; i < size; i++) {//根据price计算变化数值ΔPrice。
			// The first bar has no previous close, so its change is taken as open minus close;
			// later bars use close minus the previous close.
			if (i == 0) {
				zrsj = items.get(i).getOpen();
				ztsj = items.get(i).getClose();
				diffs[i] = zrsj - ztsj;
			} else {
				ztsj = items.get(i).getClose();
				zrsj = items.get(i - 1).getClose();
				diffs[i] = ztsj - zrsj;
			}
			
			for (int j = 0; j < periodCount; j++) {
				int period = periods[j];
				List<Double> smoothedGain = smoothedgains.get(j);
				List<Double> smoothLoss = smoothedLoss.get(j);
				List<Double> rsi = rsiLists.get(j);
				
				// Each call appends to the list it is given, so after bar i every gain and loss
				// list holds i+1 entries and rsiValue can read index i.
				smoothedGain.add(smoothedGain(diffs, i, period, smoothedGain));//计算平均上升价格和下跌价格
				smoothLoss.add(smoothedLoss(diffs, i, period, smoothLoss));
				rsi.add(rsiValue(smoothedGain, smoothLoss, i, period));//计算相对强弱
				
			}
		}
		
	}

	/**
	 * 计算上升数值的算术移动平均
	 * @param diffs
	 * @param start
	 * @param days
	 * @param gains
	 * @return
	 */
	private Double smoothedGain(double[] diffs, int start, int days,List<Double> gains) {
		if(diffs == null || gains == null){
			return 50.;//返回默认值
		}
		if(start < 0 || start >= diffs.length){
			return 50.;
		}
		
		// For the first days-1 bars there is no full window yet, so the average is 0 and rsiValue
		// then reports 50.
		if(start + 1 < days){
			return 0.;
		}else if(start + 1 >= days){
			int startIndex = start + 1 - days;
			double sum = 0;
			// The list holds one entry per earlier bar, so this branch runs for bars days-1 and
			// days and sums the positive changes over the window. Later bars use
			// (previous*(days-1) + gain)/days; for example days 6, previous 1.2 and gain 0.6 give
			// (6.0+0.6)/6 = 1.1.
			if(gains.size() <= days){
				for(int i= startIndex;i<= start && i<diffs.length;i++){
					if(diffs[i] > 0){
						sum += diffs[i];
					}
				}
			}else{
				if(start -1 >= gains.size()){
					return 50.;
				}
				if(diffs[start] > 0){
					sum = gains.get(start -1) * (days - 1) + diffs[start];
				}else{
					sum =  gains.get(start -1) * (days - 1);
				}
			}
			return sum/days;
		}
		
		return 0.;
	}
	
	/**
	 * 计算下跌数值的算术移动平均
	 * @param diffs
	 * @param start
	 * @param days
	 * @param loss
	 * @return
	 */
	private double smoothedLoss(double[] diffs, int start, int days,List<Double> loss) {
		if(diffs == null || loss == null){
			return 50.;//返回默认值
		}
		if(start < 0 || start >= diffs.length){
			return 50.;
		}
		
		if(start + 1 < days){
			return 0.;
		}else if(start + 1 >= days){
			int startIndex = start + 1 - days;
			double sum = 0;
			// Same rules as for gains, except that negative changes are counted as positive loss
			// amounts and rises add nothing.
			if(loss.size() <= days){
				for(int i= startIndex;i<= start && i<diffs.length;i++){
					if(diffs[i] < 0){
						sum -= diffs[i];
					}
				}
			}else{
				if(start -1 >= loss.size()){
					return 50;
				}
				
				if(diffs[start] > 0){
					sum = loss.get(start -1) * (days - 1);
				}else{
					sum = loss.get(start -1) * (days - 1) - diffs[start];
				}
				
			}
			return sum/days;
		}
		return 0;
	}

	/**
	 * 计算相对强弱指数
	 * @param gains
	 * @param loss
	 * @param start
	 * @param days
	 * @return	RSI指数 = （100 * Upgain(days) / （Upgain(days) + Downgain(days) ））に等しい
	 */
	private double rsiValue(List<Double> gains, List<Double> loss, int start,
			int days) {
		if(gains == null || loss == null){
			return 50.;//返回默认值
		}
		if(start < 0 || start >= gains.size()){
			return 50.;
		}
		
		double value = gains.get(start);
		double valueLoss = loss.get(start);
		// When both averages are 0, as during warm-up or on flat prices, the neutral value 50 is
		// returned instead of dividing by zero.
		if(valueLoss + value  <= 0){
			return 50.;
		}
		
		// Example: an average gain of 2 and an average loss of 1 give 100*2/3 ≈ 66.67.
		return  100 * gains.get(start) / (loss.get(start) + gains.get(start));
	}

}
