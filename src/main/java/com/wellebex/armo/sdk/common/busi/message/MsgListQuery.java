/*
 * Message list request, function 869903 on subsystem 104. It carries the string fields device_id
 * and msg_state and the integer paging fields begin_index and need_count.
 */
package com.wellebex.armo.sdk.common.busi.message;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 消息列表(869903)
 */
public class MsgListQuery extends TablePacket {

    public static final int FUNCTION_ID = 869903;

    public MsgListQuery() {
        super(104, FUNCTION_ID);
    }

    public MsgListQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setDeviceId(String value) {
        if (dataset != null) dataset.insertString("device_id", value);
    }

    public void setMsgState(String value) {
        if (dataset != null) dataset.insertString("msg_state", value);
    }

    /**
     * Integers are stored as decimal text, so 20 becomes "20" and -1 becomes "-1". No range check
     * is made.
     */
    public void setBeginIndex(int value) {
        if (dataset != null) dataset.insertString("begin_index", String.valueOf(value));
    }

    public void setNeedCount(int value) {
        if (dataset != null) dataset.insertString("need_count", String.valueOf(value));
    }
}
