/*
 * Packet for function 653 whose only setter, setType, writes to the key security_type; this class
 * reads nothing back.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 安全(653)
 */
public class MacsSecurityPacket extends TablePacket {

    public static final int FUNCTION_ID = 653;

    public MacsSecurityPacket() {
        super(104, FUNCTION_ID);
    }

    public MacsSecurityPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setType(String value) {
        if (dataset != null) dataset.insertString("security_type", value);
    }
}
