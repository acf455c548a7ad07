/*
 * Securities wealth-management sub-product redemption under function 7831, inserting its columns
 * directly into the dataset when one exists.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_security;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 证券理财子赎回(7831)
 */
public class FinanceSecuSubRedeem extends TradePacket {

    public static final int FUNCTION_ID = 7831;

    public FinanceSecuSubRedeem() {
        super(FUNCTION_ID);
    }

    public FinanceSecuSubRedeem(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setInfoData(String value) {
        // setInfoData fills entrust_amount here, while the sub-product purchase uses
        // entrust_balance; setInfoCode fills sub_prod_code and setInfoBankCode fills prod_code.
        if (dataset != null) dataset.insertString("entrust_amount", value);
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
