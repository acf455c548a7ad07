package com.wellebex.armo.sdk.common.busi.quote.fields;

/**
 * 港股行情字段(1039)视图, 字段同股票
 */
public interface HKStockFieldsPacket extends StockFieldsPacket {
}
