/*
 * Packet for function 203 whose only accessor returns the time_stamp answer field as an unparsed
 * string, or null when no dataset exists.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 系统时间(203)
 */
public class MacsGetSysTimePacket extends TablePacket {

    public static final int FUNCTION_ID = 203;

    public MacsGetSysTimePacket() {
        super(104, FUNCTION_ID);
    }

    public MacsGetSysTimePacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public String getTimeStamp() {
        return dataset != null ? dataset.getString("time_stamp") : null;
    }
}
