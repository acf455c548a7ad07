/*
 * Bank balance query for function 453 whose setters put fund account, bank number, both passwords,
 * money type and bank account into the dataset; it defines no getters.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 银行余额查询(453)
 */
public class StockBankAccoBalanceQuery extends TradePacket {

    public static final int FUNCTION_ID = 453;

    public StockBankAccoBalanceQuery() {
        super(FUNCTION_ID);
    }

    public StockBankAccoBalanceQuery(byte[] data) {
        super(data);
        // Replaces the parsed id with 453.
        setFunctionId(FUNCTION_ID);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }

    public void setBankNo(String value) {
        if (dataset != null) dataset.insertString("bank_no", value);
    }

    /**
     * bank_password and fund_password are separate keys; filling one does not fill the other.
     */
    public void setBankPassword(String value) {
        if (dataset != null) dataset.insertString("bank_password", value);
    }

    public void setFundPassword(String value) {
        if (dataset != null) dataset.insertString("fund_password", value);
    }

    public void setMoneyType(String value) {
        if (dataset != null) dataset.insertString("money_type", value);
    }

    public void setBankAccount(String value) {
        if (dataset != null) dataset.insertString("bank_account", value);
    }
}
