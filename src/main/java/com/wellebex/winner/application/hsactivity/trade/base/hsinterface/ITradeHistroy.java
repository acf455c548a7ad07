/*
 * Queries history records for a date range and names the query type.
 */
package com.wellebex.winner.application.hsactivity.trade.base.hsinterface;

import com.wellebex.armo.sdk.common.busi.TablePacket;

public interface ITradeHistroy {
	public TablePacket queryHistory(String stardDate, String endDate);

	public String getQueryType();
}
