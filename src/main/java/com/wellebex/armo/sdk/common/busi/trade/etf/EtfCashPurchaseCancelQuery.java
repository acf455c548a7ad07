/*
 * Builds or reads the ETF cash subscription cancel query under function 7404, inserting each
 * request column directly into the dataset and skipping the write when no dataset exists.
 */
package com.wellebex.armo.sdk.common.busi.trade.etf;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * ETF现金认购撤单查询(7404)
 */
public class EtfCashPurchaseCancelQuery extends TradePacket {

    public static final int FUNCTION_ID = 7404;

    public EtfCashPurchaseCancelQuery() {
        super(FUNCTION_ID);
    }

    public EtfCashPurchaseCancelQuery(byte[] data) {
        super(data);
        // A parsed body is relabelled with function 7404 after the superclass has read it.
        setFunctionId(FUNCTION_ID);
    }

    public void setUserCode(String value) {
        // Replaces the inherited setter, which writes UserCode through putString, with the
        // lower-case user_code column.
        if (dataset != null) dataset.insertString("user_code", value);
    }

    public void setStockAccount(String value) {
        if (dataset != null) dataset.insertString("stock_account", value);
    }

    public void setStockCode(String value) {
        if (dataset != null) dataset.insertString("stock_code", value);
    }

    public void setEntrustAmount(String value) {
        if (dataset != null) dataset.insertString("entrust_amount", value);
    }

    public void setEtfcodeType(String value) {
        if (dataset != null) dataset.insertString("etfcode_type", value);
    }

    public void setComponentCode(String value) {
        // component_code is the one column this query writes that the 7403 packet has no setter
        // for.
        if (dataset != null) dataset.insertString("component_code", value);
    }

    public void setEntrustDate(String value) {
        if (dataset != null) dataset.insertString("entrust_date", value);
    }

    public void setInfoFundAccount(String value) {
        // Writes fund_account, the column the inherited setFundAccount also uses, but through
        // insertString.
        if (dataset != null) dataset.insertString("fund_account", value);
    }
}
