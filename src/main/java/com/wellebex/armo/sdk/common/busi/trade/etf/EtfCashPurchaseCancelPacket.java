/*
 * Builds or reads an ETF cash subscription cancel packet under function 7403; its setters insert
 * request columns straight into the dataset and do nothing when that dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.etf;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * ETF现金认购撤单(7403)
 */
public class EtfCashPurchaseCancelPacket extends TradePacket {

    public static final int FUNCTION_ID = 7403;

    public EtfCashPurchaseCancelPacket() {
        super(FUNCTION_ID);
    }

    public EtfCashPurchaseCancelPacket(byte[] data) {
        super(data);
        // A parsed body is relabelled with function 7403 after the superclass has read it.
        setFunctionId(FUNCTION_ID);
    }

    public void setUserCode(String value) {
        // Overrides the inherited setter: it writes the lower-case user_code column through
        // insertString instead of UserCode through putString.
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

    public void setEntrustDate(String value) {
        if (dataset != null) dataset.insertString("entrust_date", value);
    }

    public void setInfoFundAccount(String value) {
        // Writes the same fund_account column as the inherited setFundAccount, but through
        // insertString.
        if (dataset != null) dataset.insertString("fund_account", value);
    }
}
