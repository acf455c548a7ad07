/*
 * Entrust tab variant that also adds its own conditions to a trade query.
 */
package com.wellebex.winner.application.hsactivity.trade.base.hsinterface;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;

public interface ITradeEntrustOTC extends ITradeEntrust {
	/**
	 * 添加交易查询条件
	 * @param query
	 * @return
	 */
	public TradeQuery buildQuery(TradeQuery query);
}
