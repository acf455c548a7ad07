/*
 * Bank wealth-management cancel under function 7813, inserting product code, fund account and
 * entrust number into the dataset when one exists.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_bank;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 银行理财撤单(7813)
 */
public class FinanceBankWithdraw extends TradePacket {

    public static final int FUNCTION_ID = 7813;

    public FinanceBankWithdraw() {
        super(FUNCTION_ID);
    }

    public FinanceBankWithdraw(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setInfoCode(String value) {
        // setInfoCode fills the prod_code column.
        if (dataset != null) dataset.insertString("prod_code", value);
    }

    public void setFundAccount(String value) {
        // Overrides the inherited putString setter for the same column.
        if (dataset != null) dataset.insertString("fund_account", value);
    }

    public void setEntrustNo(String value) {
        if (dataset != null) dataset.insertString("entrust_no", value);
    }
}
