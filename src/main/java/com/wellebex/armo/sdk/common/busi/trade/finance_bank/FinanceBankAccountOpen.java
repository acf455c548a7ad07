/*
 * Bank wealth-management account opening under function 7811; its one setter overrides the
 * inherited one to insert fund_account directly into the dataset, doing nothing when that dataset
 * is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_bank;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 银行理财开户(7811)
 */
public class FinanceBankAccountOpen extends TradePacket {

    public static final int FUNCTION_ID = 7811;

    public FinanceBankAccountOpen() {
        super(FUNCTION_ID);
    }

    public FinanceBankAccountOpen(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }
}
