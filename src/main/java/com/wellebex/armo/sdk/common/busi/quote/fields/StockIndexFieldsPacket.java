/*
 * Index extension of the shared quote view, adding the index value.
 */
package com.wellebex.armo.sdk.common.busi.quote.fields;

/**
 * 指数行情字段(1039)视图
 */
public interface StockIndexFieldsPacket extends FinanceFieldsPacket {
	public float getIndexValue();
}
