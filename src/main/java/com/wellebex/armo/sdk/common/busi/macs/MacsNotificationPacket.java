/*
 * Packet for function 213 with only its two constructors; all field access goes through the
 * inherited TablePacket.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 通知(213)
 */
public class MacsNotificationPacket extends TablePacket {

    public static final int FUNCTION_ID = 213;

    public MacsNotificationPacket() {
        super(104, FUNCTION_ID);
    }

    public MacsNotificationPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }
}
