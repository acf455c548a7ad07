/*
 * Builds the cash-product registration request (function 7421). The setters write exchange type,
 * stock code, stock account, amount and price. Amount and price are taken as Strings and stored as
 * given, so the caller must format them. With no dataset every setter does nothing.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 现金产品登记(7421)
 */
public class CashProductRegPacket extends TradePacket {

    public static final int FUNCTION_ID = 7421;

    public CashProductRegPacket() {
        super(FUNCTION_ID);
    }

    public CashProductRegPacket(byte[] data) {
        super(data);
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

    public void setEntrustAmount(String value) {
        if (dataset != null) dataset.insertString("entrust_amount", value);
    }

    public void setEntrustPrice(String value) {
        if (dataset != null) dataset.insertString("entrust_price", value);
    }
}
