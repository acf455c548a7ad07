/*
 * Builds the order-cancel request (function 304). The setters write the order number, exchange
 * type and stock account into the inherited dataset, and do nothing when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 撤单(304)
 */
public class CancelEntrustPacket extends TradePacket {

    public static final int FUNCTION_ID = 304;

    public CancelEntrustPacket() {
        super(FUNCTION_ID);
    }

    public CancelEntrustPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setEntrustNo(String value) {
        if (dataset != null) dataset.insertString("entrust_no", value);
    }

    public void setExchangeType(String value) {
        if (dataset != null) dataset.insertString("exchange_type", value);
    }

    public void setStockAccount(String value) {
        if (dataset != null) dataset.insertString("stock_account", value);
    }
}
