/*
 * Sends a receipt for a message, function 869904 on subsystem 104, filling msg_id, user_id, remark
 * and device_id as strings. Every setter is skipped while dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.message;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 回执(869904)
 */
public class MsgReceipt extends TablePacket {

    public static final int FUNCTION_ID = 869904;

    public MsgReceipt() {
        super(104, FUNCTION_ID);
    }

    public MsgReceipt(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setMsgId(String value) {
        if (dataset != null) dataset.insertString("msg_id", value);
    }

    public void setUserId(String value) {
        if (dataset != null) dataset.insertString("user_id", value);
    }

    public void setRemark(String value) {
        if (dataset != null) dataset.insertString("remark", value);
    }

    public void setDeviceId(String value) {
        if (dataset != null) dataset.insertString("device_id", value);
    }
}
