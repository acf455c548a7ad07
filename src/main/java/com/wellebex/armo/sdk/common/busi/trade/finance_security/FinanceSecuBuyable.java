/*
 * Securities wealth-management buyable query under function 7822, inserting its columns directly
 * into the dataset when one exists.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_security;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 证券理财可买(7822)
 */
public class FinanceSecuBuyable extends TradePacket {

    public static final int FUNCTION_ID = 7822;

    public FinanceSecuBuyable() {
        super(FUNCTION_ID);
    }

    public FinanceSecuBuyable(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }

    public void setInfoCode(String value) {
        // The setter names differ from their columns: InfoCode fills prod_code, InfoData fills
        // entrust_balance and InfoBankCode fills prodta_no.
        if (dataset != null) dataset.insertString("prod_code", value);
    }

    public void setInfoData(String value) {
        if (dataset != null) dataset.insertString("entrust_balance", value);
    }

    public void setInfoBankCode(String value) {
        if (dataset != null) dataset.insertString("prodta_no", value);
    }
}
