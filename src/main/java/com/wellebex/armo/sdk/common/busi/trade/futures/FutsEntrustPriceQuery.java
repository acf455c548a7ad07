/*
 * Query packet for function 1003 that takes a subset of the 1004 order packet's fields (contract,
 * side, price, exchange, account, direction, hedge) and returns enable_amount as a string, or null
 * without a dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.futures;

/**
 * 期货可买(1003)
 */
public class FutsEntrustPriceQuery extends FuturesCommBiz {

    public static final int FUNCTION_ID = 1003;

    public FutsEntrustPriceQuery() {
        super(FUNCTION_ID);
    }

    public FutsEntrustPriceQuery(byte[] data) {
        super(data);
        // Set after super(data) returns.
        setFunctionId(FUNCTION_ID);
    }

    public void setContractCode(String value) {
        if (dataset != null) dataset.insertString("contract_code", value);
    }

    public void setEntrustBs(String value) {
        if (dataset != null) dataset.insertString("entrust_bs", value);
    }

    public void setFutuEntrustPrice(String value) {
        // Price is passed as text with no parsing here.
        if (dataset != null) dataset.insertString("futu_entrust_price", value);
    }

    public void setFutuExchType(String value) {
        if (dataset != null) dataset.insertString("futu_exch_type", value);
    }

    public void setFuturesAccount(String value) {
        if (dataset != null) dataset.insertString("futures_account", value);
    }

    public void setFuturesDirection(String value) {
        if (dataset != null) dataset.insertString("futures_direction", value);
    }

    public void setHedgeType(String value) {
        if (dataset != null) dataset.insertString("hedge_type", value);
    }

    public String getEnableAmount() {
        // The amount is an unparsed string, so callers convert it before comparing with a
        // quantity.
        return dataset != null ? dataset.getString("enable_amount") : null;
    }
}
