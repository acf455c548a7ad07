/*
 * Futures extension of the shared quote view. It adds open interest and the open, close, hold and
 * match counts.
 */
package com.wellebex.armo.sdk.common.busi.quote.fields;

/**
 * 期货行情字段(1039)视图: 持仓与开平仓
 */
public interface FuturesFieldsPacket extends FinanceFieldsPacket {
	public float getOpenInterestValue();

	public int getOpenCount();

	public int getCloseCount();

	public int getHoldCount();

	public int getMatchCount();
}
