/*
 * Callback contract for receiving a batch of trade query results, keyed by string, in a HashMap.
 */
package com.wellebex.winner.model;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;

import java.util.HashMap;

public interface IChengjiaoObserver {

	/**
	 * 消息回调
	 * 
	 * @param hsQueryCallbackContainer
	 *            回调数据结果集
	 */
	public void onTradeQueryResult(HashMap<String, TradeQuery> hsQueryCallbackContainer);

}
