/*
 * Asks how much can be bought on margin, function 301. Setters fill the order parameters as
 * strings, and the two getters read enable_amount and error_no from the reply dataset. While
 * dataset is null, every setter does nothing and every getter returns null.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**
 * 信用可买(301)
 */
public class MarginEnabledAmountQuery extends MarginTradePacket {

    public static final int FUNCTION_ID = 301;

    public MarginEnabledAmountQuery() {
        super(FUNCTION_ID);
    }

    public MarginEnabledAmountQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setEntrustBs(String value) {
        if (dataset != null) dataset.insertString("entrust_bs", value);
    }

    /**
     * Writes the same entrust_bs key as setEntrustBs, so both method names set one request field.
     */
    public void setEntrustDirection(String value) {
        if (dataset != null) dataset.insertString("entrust_bs", value);
    }

    public void setEntrustPrice(String value) {
        if (dataset != null) dataset.insertString("entrust_price", value);
    }

    public void setEntrustProp(String value) {
        if (dataset != null) dataset.insertString("entrust_prop", value);
    }

    public void setExchangeType(String value) {
        if (dataset != null) dataset.insertString("exchange_type", value);
    }

    public void setStockAccount(String value) {
        if (dataset != null) dataset.insertString("stock_account", value);
    }

    public void setStockCode(String value) {
        if (dataset != null) dataset.insertString("stock_code", value);
    }

    public String getEnableAmount() {
        return dataset != null ? dataset.getString("enable_amount") : null;
    }

    /**
     * Reads the reply's error_no field and exposes it under the name return code.
     */
    public String getReturnCode() {
        return dataset != null ? dataset.getString("error_no") : null;
    }
}
