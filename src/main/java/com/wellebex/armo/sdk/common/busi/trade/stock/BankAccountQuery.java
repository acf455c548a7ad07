/*
 * Reads the bank account reply (function 452). Each getter returns one field as a raw String, or
 * null when there is no dataset. These include the bank identity, the currency, the fund account
 * and two password fields. The byte[] constructor wraps a received body and then sets the function
 * id to 452.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 银行账户查询(452)
 */
public class BankAccountQuery extends TradePacket {

    public static final int FUNCTION_ID = 452;

    public BankAccountQuery() {
        super(FUNCTION_ID);
    }

    public BankAccountQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public String getBankName() {
        return dataset != null ? dataset.getString("bank_name") : null;
    }

    public String getBankNo() {
        return dataset != null ? dataset.getString("bank_no") : null;
    }

    public String getBankAccount() {
        return dataset != null ? dataset.getString("bank_account") : null;
    }

    public String getMoneyType() {
        return dataset != null ? dataset.getString("money_type") : null;
    }

    public String getFundAccount() {
        return dataset != null ? dataset.getString("fund_account") : null;
    }

    /**
     * Returned unchanged; this class never turns the bank_password_require value into a boolean.
     */
    public String getBankPasswordRequire() {
        return dataset != null ? dataset.getString("bank_password_require") : null;
    }

    public String getShowpassword() {
        return dataset != null ? dataset.getString("showpassword") : null;
    }
}
