/*
 * Signing packet for the delisting-arrangement board, function 28373, which sets account_info and
 * batch_info as strings. Its setters match MarginRiskSignPacket, and only the function id differs.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**
 * 退市整理板签署(28373)
 */
public class MarginDelistingSubscribePacket extends MarginTradePacket {

    public static final int FUNCTION_ID = 28373;

    public MarginDelistingSubscribePacket() {
        super(FUNCTION_ID);
    }

    public MarginDelistingSubscribePacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setAccountInfo(String value) {
        if (dataset != null) dataset.insertString("account_info", value);
    }

    public void setBatchInfo(String value) {
        if (dataset != null) dataset.insertString("batch_info", value);
    }
}
