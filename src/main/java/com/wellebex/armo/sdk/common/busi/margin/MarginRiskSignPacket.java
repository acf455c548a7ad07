/*
 * Signing packet for the risk-warning board, function 28372, which fills account_info and
 * batch_info as strings. It matches MarginDelistingSubscribePacket except for the function id.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**
 * 风险警示板签署(28372)
 */
public class MarginRiskSignPacket extends MarginTradePacket {

    public static final int FUNCTION_ID = 28372;

    public MarginRiskSignPacket() {
        super(FUNCTION_ID);
    }

    public MarginRiskSignPacket(byte[] data) {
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
