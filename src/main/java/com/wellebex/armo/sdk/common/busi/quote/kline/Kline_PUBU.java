/*
 * Computes the waterfall line in integers, one value per bar: the first bar takes its close, and
 * each later bar blends the previous value and the close with weights 9/11 and 2/11. The
 * constructor and setData rebuild the list, get reads 0 outside it, and getMax/getMin pass it to
 * QuoteTool for an index range.
 */
package com.wellebex.armo.sdk.common.busi.quote.kline;

import com.wellebex.armo.quote.kline.StockCompDayDataEx;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 瀑布线
 *
 * 计算公式： V = V(-1) * 9 / 11 + CLOSE * 2 / 11; 首个周期 V = CLOSE;
 */
@SuppressWarnings("unused")
public class Kline_PUBU {

	private List<Integer> values;//瀑布线的值
	private List<StockCompDayDataEx> data = null;//数据源

	public Kline_PUBU(List<StockCompDayDataEx> data) {
		this.data = data;
		calculate();
	}

	public void setData(List<StockCompDayDataEx> data) {
		this.data = data;
		calculate();
	}


	public int size() {
		return values == null ? 0 : values.size();
	}
	
	public int get(int pos) {
		int val = 0;
		if (values != null && pos >= 0 && pos < values.size())
			val = values.get(pos).intValue();
		return val;
	}

	public int getMax(int start, int end) {
		return QuoteTool.maxInRange(values, start, end).intValue();
	}

	public int getMin(int start, int end) {
		return QuoteTool.minInRange(values, start, end).intValue();
	}



	private void calculate() {
		if (values == null)
			values = new ArrayList<Integer>();
		values.clear();

		if (data == null)
			return;

		int n = data.size();
		int v = 0;
		for (int i = 0; i < n; i++) {
			StockCompDayDataEx kline = data.get(i);
			if (i == 0) {
				v = kline.getClose();
			}else{
				int close=kline.getClose();
				
				// Each term is truncated on its own: previous 1000 and close 1100 give 818 + 200 =
				// 1018.
				v=v*9/11+close*2/11;
					
			}
			values.add(v);
		}

	}
}
