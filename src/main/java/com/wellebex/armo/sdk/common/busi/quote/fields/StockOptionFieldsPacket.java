/*
 * Option extension of the stock quote view, adding the instrument's OptionInfo.
 */
package com.wellebex.armo.sdk.common.busi.quote.fields;

import com.wellebex.armo.quote.OptionInfo;

/**
 * 个股期权行情字段(1039)视图
 */
public interface StockOptionFieldsPacket extends StockFieldsPacket {
	public OptionInfo getOptionInfo();
}
