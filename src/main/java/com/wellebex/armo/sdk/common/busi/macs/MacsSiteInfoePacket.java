/*
 * Packet for function 205 that defines no fields; it only pins the function id for new and
 * received packets.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 站点(205)
 */
public class MacsSiteInfoePacket extends TablePacket {

    public static final int FUNCTION_ID = 205;

    public MacsSiteInfoePacket() {
        super(104, FUNCTION_ID);
    }

    public MacsSiteInfoePacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }
}
