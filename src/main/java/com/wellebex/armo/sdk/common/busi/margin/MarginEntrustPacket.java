/*
 * Margin order packet that shares function 302 with MarginEntrustConfirmPacket but exposes only
 * the exchange_type request field. Parsing a body resets the function id to 302.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**
 * 信用委托(302)
 */
public class MarginEntrustPacket extends MarginTradePacket {

    public static final int FUNCTION_ID = 302;

    public MarginEntrustPacket() {
        super(FUNCTION_ID);
    }

    public MarginEntrustPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setExchangeType(String value) {
        if (dataset != null) dataset.insertString("exchange_type", value);
    }
}
