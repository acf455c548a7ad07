/*
 * Securities wealth-management subscription under function 7833, inserting amount, account and
 * product columns into the dataset when one exists.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_security;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 证券理财认购(7833)
 */
public class FinanceSecuSubscription extends TradePacket {

    public static final int FUNCTION_ID = 7833;

    public FinanceSecuSubscription() {
        super(FUNCTION_ID);
    }

    public FinanceSecuSubscription(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setInfoData(String value) {
        // setInfoData fills entrust_balance and setInfoBankCode fills prod_code, with no
        // sub-product column.
        if (dataset != null) dataset.insertString("entrust_balance", value);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }

    public void setInfoBankCode(String value) {
        if (dataset != null) dataset.insertString("prod_code", value);
    }
}
