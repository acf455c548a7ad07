/*
 * Builds the password-change request for other markets (function 28981) on subsystem 103, through
 * OtherTradeMarketPacket. The setter writes password, and getResultCode reads error_no.
 */
package com.wellebex.armo.sdk.common.busi.trade.other;

/**
 * 修改密码(28981)
 */
public class OtherChangePasswordPacket extends OtherTradeMarketPacket {

    public static final int FUNCTION_ID = 28981;

    public OtherChangePasswordPacket() {
        super(FUNCTION_ID);
    }

    public OtherChangePasswordPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setPassword(String value) {
        if (dataset != null) dataset.insertString("password", value);
    }

    public String getResultCode() {
        return dataset != null ? dataset.getString("error_no") : null;
    }
}
