/*
 * Securities wealth-management redemption under function 7828, inserting its columns directly into
 * the dataset when one exists.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_security;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 证券理财赎回(7828)
 */
public class FinanceSecuRedeem extends TradePacket {

    public static final int FUNCTION_ID = 7828;

    public FinanceSecuRedeem() {
        super(FUNCTION_ID);
    }

    public FinanceSecuRedeem(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setInfoData(String value) {
        // Here setInfoData fills entrust_amount rather than entrust_balance as in the purchase;
        // setInfoBankCode fills prod_code.
        if (dataset != null) dataset.insertString("entrust_amount", value);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }

    public void setInfoBankCode(String value) {
        if (dataset != null) dataset.insertString("prod_code", value);
    }
}
