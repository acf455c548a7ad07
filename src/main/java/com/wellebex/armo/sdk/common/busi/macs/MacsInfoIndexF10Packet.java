/*
 * Request packet for function 212 with a single setter that writes message_id; the call is ignored
 * when the dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * F10索引(212)
 */
public class MacsInfoIndexF10Packet extends TablePacket {

    public static final int FUNCTION_ID = 212;

    public MacsInfoIndexF10Packet() {
        super(104, FUNCTION_ID);
    }

    public MacsInfoIndexF10Packet(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setMessageId(String value) {
        if (dataset != null) dataset.insertString("message_id", value);
    }
}
