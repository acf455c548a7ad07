/*
 * Securities wealth-management account opening under function 7821; its one setter overrides the
 * inherited one to insert fund_account directly, and does nothing when the dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_security;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 证券理财开户(7821)
 */
public class FinanceSecuAccountOpen extends TradePacket {

    public static final int FUNCTION_ID = 7821;

    public FinanceSecuAccountOpen() {
        super(FUNCTION_ID);
    }

    public FinanceSecuAccountOpen(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }
}
