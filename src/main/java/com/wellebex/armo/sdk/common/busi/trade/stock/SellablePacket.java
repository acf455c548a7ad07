/*
 * Query packet for function 333 built from four text setters: exchange type, stock code, stock
 * account and stock type, each written into the dataset only when one exists.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 可卖查询(333)
 */
public class SellablePacket extends TradePacket {

    public static final int FUNCTION_ID = 333;

    public SellablePacket() {
        super(FUNCTION_ID);
    }

    public SellablePacket(byte[] data) {
        super(data);
        // Resets the id to 333 so a packet built from bytes still reports this function.
        setFunctionId(FUNCTION_ID);
    }

    public void setExchangeType(String value) {
        if (dataset != null) dataset.insertString("exchange_type", value);
    }

    public void setStockCode(String value) {
        if (dataset != null) dataset.insertString("stock_code", value);
    }

    public void setStockAccount(String value) {
        if (dataset != null) dataset.insertString("stock_account", value);
    }

    public void setStockType(String value) {
        if (dataset != null) dataset.insertString("stock_type", value);
    }
}
