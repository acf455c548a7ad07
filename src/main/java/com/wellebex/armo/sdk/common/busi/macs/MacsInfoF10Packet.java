/*
 * Request packet for function 211. t_info_name, message_id, start and count are written into the
 * dataset; this class defines no getters.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * F10信息(211)
 */
public class MacsInfoF10Packet extends TablePacket {

    public static final int FUNCTION_ID = 211;

    public MacsInfoF10Packet() {
        super(104, FUNCTION_ID);
    }

    public MacsInfoF10Packet(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setInfoName(String value) {
        if (dataset != null) dataset.insertString("t_info_name", value);
    }

    public void setMessageId(String value) {
        if (dataset != null) dataset.insertString("message_id", value);
    }

    public void setStart(long value) {
        if (dataset != null) dataset.insertString("start", String.valueOf(value));
    }

    /**
     * count takes a long, so setCount(20) stores "20".
     */
    public void setCount(long value) {
        if (dataset != null) dataset.insertString("count", String.valueOf(value));
    }
}
