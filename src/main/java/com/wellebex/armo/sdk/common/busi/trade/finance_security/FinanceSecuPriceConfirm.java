/*
 * Securities wealth-management transfer confirmation under function 7826, whose setters insert
 * columns whose names differ from the setter names.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_security;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 证券理财转让确认(7826)
 */
public class FinanceSecuPriceConfirm extends TradePacket {

    public static final int FUNCTION_ID = 7826;

    public FinanceSecuPriceConfirm() {
        super(FUNCTION_ID);
    }

    public FinanceSecuPriceConfirm(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setP10(String value) {
        // setP10 fills trans_account.
        if (dataset != null) dataset.insertString("trans_account", value);
    }

    public void setInfoData(String value) {
        // Unlike the other wealth-management classes, where setInfoData fills entrust_balance,
        // here it fills prod_code; setInfoData1 fills entrust_amount and setInfoData2 fills
        // entrust_price.
        if (dataset != null) dataset.insertString("prod_code", value);
    }

    public void setInfoData1(String value) {
        if (dataset != null) dataset.insertString("entrust_amount", value);
    }

    public void setInfoData2(String value) {
        if (dataset != null) dataset.insertString("entrust_price", value);
    }

    public void setInfoBankCode1(String value) {
        // setInfoBankCode1 fills seat_no, setInfoBankCode2 fills opp_account and setInfoBankCode
        // fills prodta_no.
        if (dataset != null) dataset.insertString("seat_no", value);
    }

    public void setInfoBankCode2(String value) {
        if (dataset != null) dataset.insertString("opp_account", value);
    }

    public void setInfoBankCode(String value) {
        if (dataset != null) dataset.insertString("prodta_no", value);
    }

    public void setInfoCode(String value) {
        // Writes entrust_way, the column TradePacket.setLegacyOpEntrustWay also writes, but
        // through insertString.
        if (dataset != null) dataset.insertString("entrust_way", value);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }

    public void setFundValue(String value) {
        // Fills entrust_balance, the column setInfoData fills in the other wealth-management
        // classes.
        if (dataset != null) dataset.insertString("entrust_balance", value);
    }
}
