/*
 * Securities wealth-management sub-product subscription under function 7832, inserting its columns
 * directly into the dataset when one exists.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_security;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 证券理财子认购(7832)
 */
public class FinanceSecuSubSubscription extends TradePacket {

    public static final int FUNCTION_ID = 7832;

    public FinanceSecuSubSubscription() {
        super(FUNCTION_ID);
    }

    public FinanceSecuSubSubscription(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setInfoData(String value) {
        // setInfoData fills entrust_balance, setInfoCode fills sub_prod_code and setInfoBankCode
        // fills prod_code, the same layout as the sub-product purchase.
        if (dataset != null) dataset.insertString("entrust_balance", value);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }

    public void setInfoCode(String value) {
        if (dataset != null) dataset.insertString("sub_prod_code", value);
    }

    public void setInfoBankCode(String value) {
        if (dataset != null) dataset.insertString("prod_code", value);
    }
}
