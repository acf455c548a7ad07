/*
 * Query packet for function 452 that takes bank_no and money_type as inputs and exposes five
 * getters for bank account details; every accessor does nothing or returns null while the
 * inherited dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.futures;

/**
 * 银行账户(452)
 */
public class FutsBankAccountQuery extends FuturesCommBiz {

    public static final int FUNCTION_ID = 452;

    public FutsBankAccountQuery() {
        super(FUNCTION_ID);
    }

    public FutsBankAccountQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setBankNo(String value) {
        if (dataset != null) dataset.insertString("bank_no", value);
    }

    public void setMoneyType(String value) {
        if (dataset != null) dataset.insertString("money_type", value);
    }

    public String getBankAccount() {
        return dataset != null ? dataset.getString("bank_account") : null;
    }

    public String getBankName() {
        return dataset != null ? dataset.getString("bank_name") : null;
    }

    public String getBankNo() {
        // getBankNo and getMoneyType read the same keys that the setters write.
        return dataset != null ? dataset.getString("bank_no") : null;
    }

    public String getBankPasswordRequire() {
        // Returns the flag as a raw string; interpreting it is left to the caller.
        return dataset != null ? dataset.getString("bank_password_require") : null;
    }

    public String getMoneyType() {
        return dataset != null ? dataset.getString("money_type") : null;
    }
}
