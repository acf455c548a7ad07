/*
 * Builds the option quote request (function 9109) on subsystem 103. It writes the option code and
 * option account into the dataset, and does nothing when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.option;

/**
 * 期权行情(9109)
 */
public class OptionQuoteQuery extends OptionTradePacket {

    public static final int FUNCTION_ID = 9109;

    public OptionQuoteQuery() {
        super(FUNCTION_ID);
    }

    public OptionQuoteQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setOptionCode(String value) {
        if (dataset != null) dataset.insertString("option_code", value);
    }

    public void setOptionAccount(String value) {
        if (dataset != null) dataset.insertString("option_account", value);
    }
}
