/*
 * Builds the option assets request (function 9104) on subsystem 103. Its setter writes
 * option_account and does nothing when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.option;

/**
 * 期权资产(9104)
 */
public class OptionAssetsQuery extends OptionTradePacket {

    public static final int FUNCTION_ID = 9104;

    public OptionAssetsQuery() {
        super(FUNCTION_ID);
    }

    public OptionAssetsQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setOptionAccount(String value) {
        if (dataset != null) dataset.insertString("option_account", value);
    }
}
