/*
 * Packet for function 204 that adds no fields of its own; it only fixes the function id on both
 * construction paths.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 版本(204)
 */
public class MacsQueryVersionPacket extends TablePacket {

    public static final int FUNCTION_ID = 204;

    public MacsQueryVersionPacket() {
        super(104, FUNCTION_ID);
    }

    public MacsQueryVersionPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }
}
