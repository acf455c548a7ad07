/*
 * Read-only view of the quote-field values shared by every instrument kind. The futures, stock and
 * index views extend it directly.
 */
package com.wellebex.armo.sdk.common.busi.quote.fields;

import com.wellebex.armo.quote.CodeInfo;

/**
 * 行情字段(1039)应答的公共视图: 各品种共有的行情值
 */
public interface FinanceFieldsPacket {
	/**
	 * Last, high, low, open, previous close and price change each come as a float getter and a
	 * matching Text getter.
	 */
	public float getLastPrice();

	public String getLastPriceText();

	public float getHighPrice();

	public String getHighPriceText();

	public float getLowPrice();

	public String getLowPriceText();

	public float getOpenPrice();

	public String getOpenPriceText();

	public float getPreClosePrice();

	public String getPreClosePriceText();

	public float getPriceChange();

	public String getPriceChangeText();

	public CodeInfo getCodeInfo();

	public String getName();

	public float getChangeRate();

	public long getVolume();

	public float getAmplitude();

	public long getTotalAmount();

	public int getPriceUnit2();

	public long getTotalVolume();

	public long getTotalTurnover();

	public int getTradeStatus();
}
