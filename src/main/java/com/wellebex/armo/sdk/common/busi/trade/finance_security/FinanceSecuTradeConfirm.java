/*
 * Securities wealth-management trade confirmation under function 7834, inserting account, product
 * and amount columns into the dataset when one exists.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_security;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 证券理财交易确认(7834)
 */
public class FinanceSecuTradeConfirm extends TradePacket {

    public static final int FUNCTION_ID = 7834;

    public FinanceSecuTradeConfirm() {
        super(FUNCTION_ID);
    }

    public FinanceSecuTradeConfirm(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }

    public void setInfoCode(String value) {
        // Here setInfoCode fills prod_code rather than sub_prod_code, and setInfoData fills
        // entrust_balance.
        if (dataset != null) dataset.insertString("prod_code", value);
    }

    public void setInfoData(String value) {
        if (dataset != null) dataset.insertString("entrust_balance", value);
    }
}
