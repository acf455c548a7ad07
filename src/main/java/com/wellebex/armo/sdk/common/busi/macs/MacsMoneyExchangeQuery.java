/*
 * Packet for function 219: setMoneyType writes the money_type to query, and getExchange returns
 * the answer's exchange field as a string, or null without a dataset.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 汇率(219)
 */
public class MacsMoneyExchangeQuery extends TablePacket {

    public static final int FUNCTION_ID = 219;

    public MacsMoneyExchangeQuery() {
        super(104, FUNCTION_ID);
    }

    public MacsMoneyExchangeQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setMoneyType(String value) {
        if (dataset != null) dataset.insertString("money_type", value);
    }

    public String getExchange() {
        return dataset != null ? dataset.getString("exchange") : null;
    }
}
