/*
 * Transfer packet for function 1011 with seven setters and no getters: passwords, bank, amount,
 * account, currency and direction all go into the inherited dataset as strings, skipped while it
 * is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.futures;

/**
 * 银期转账(1011)
 */
public class FutsBankFutuTransBillPacket extends FuturesCommBiz {

    public static final int FUNCTION_ID = 1011;

    public FutsBankFutuTransBillPacket() {
        super(FUNCTION_ID);
    }

    public FutsBankFutuTransBillPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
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

    public void setBankNo(String value) {
        if (dataset != null) dataset.insertString("bank_no", value);
    }

    public void setOccurBalance(String value) {
        // The amount is passed as text with no parsing or range check in this class.
        if (dataset != null) dataset.insertString("occur_balance", value);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }

    public void setTransferDirection(String value) {
        // Direction is another free-form string; no set of values is enforced here.
        if (dataset != null) dataset.insertString("transfer_direction", value);
    }
}
