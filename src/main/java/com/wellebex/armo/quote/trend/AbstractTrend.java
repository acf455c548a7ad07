/*
 * Base for trend answers, holding a real-time body and per-minute price-volume items that
 * subclasses fill.
 */
package com.wellebex.armo.quote.trend;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.quote.realtime.AbstractRealTimeData;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;

import java.util.List;

/**
 * 分时应答的公共部分: 实时数据与逐分钟价量
 */
public abstract class AbstractTrend extends AnswerData {
	protected AbstractRealTimeData realTimeData;
	protected List<PriceVolItem> items;

	public List<PriceVolItem> getPriceVols() {
		return items;
	}

	public AbstractRealTimeData getRealTimeBody() {
		return realTimeData;
	}

	/**
	 * 价格放大倍数, 即该代码的价格单位
	 */
	public int getPriceScale() {
		// A null head passes null code info on to QuoteTool.getPriceUnit instead of failing here.
		return QuoteTool.getPriceUnit(head == null ? null : head.getCodeInfo());
	}
}
