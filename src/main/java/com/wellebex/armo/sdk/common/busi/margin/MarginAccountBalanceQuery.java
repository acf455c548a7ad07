/*
 * Margin packet for function 454, built through MarginTradePacket with only the function id. The
 * request carries fund_account, bank_no, bank_password, fund_password, money_type and
 * bank_account. The answer returns an entrust_no as a string.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**
 * 银行余额查询(454)
 */
public class MarginAccountBalanceQuery extends MarginTradePacket {

    public static final int FUNCTION_ID = 454;

    public MarginAccountBalanceQuery() {
        super(FUNCTION_ID);
    }

    public MarginAccountBalanceQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }

    public void setBankNo(String value) {
        if (dataset != null) dataset.insertString("bank_no", value);
    }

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

    /**
     * Returns null when no dataset exists; entrust_no is the only answer field read here.
     */
    public String getEntrustNo() {
        return dataset != null ? dataset.getString("entrust_no") : null;
    }
}
