/*
 * Securities wealth-management share query under function 7825; its setter overrides the inherited
 * one to insert fund_account directly, skipping the write when the dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_security;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 证券理财份额(7825)
 */
public class FinanceSecuLotQuery extends TradePacket {

    public static final int FUNCTION_ID = 7825;

    public FinanceSecuLotQuery() {
        super(FUNCTION_ID);
    }

    public FinanceSecuLotQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }
}
