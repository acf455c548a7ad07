/*
 * Packet for function 1013 that builds on FuturesCommBiz: setters put account, bank, password and
 * currency fields into the inherited dataset, and two getters read error_no and entrust_no back,
 * returning null if there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.futures;

/**
 * 银期余额查询(1013)
 */
public class FutsAccountBalanceQuery extends FuturesCommBiz {

    public static final int FUNCTION_ID = 1013;

    public FutsAccountBalanceQuery() {
        super(FUNCTION_ID);
    }

    public FutsAccountBalanceQuery(byte[] data) {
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

    public String getResultCode() {
        // Returns null without touching the dataset when none is present; otherwise the raw
        // error_no string, uninterpreted.
        return dataset != null ? dataset.getString("error_no") : null;
    }

    public void setBankAccount(String value) {
        // bank_account is a separate key from the bank_no written by setBankNo.
        if (dataset != null) dataset.insertString("bank_account", value);
    }

    public String getEntrustNo() {
        // Same null guard as getResultCode, reading entrust_no instead.
        return dataset != null ? dataset.getString("entrust_no") : null;
    }
}
