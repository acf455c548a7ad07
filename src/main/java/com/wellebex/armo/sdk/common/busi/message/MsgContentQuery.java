/*
 * Fetches the content of one message, function 869905 on subsystem 104, keyed by msg_id. The
 * byte-array constructor forces the function id but not the subsystem.
 */
package com.wellebex.armo.sdk.common.busi.message;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 消息内容(869905)
 */
public class MsgContentQuery extends TablePacket {

    public static final int FUNCTION_ID = 869905;

    public MsgContentQuery() {
        super(104, FUNCTION_ID);
    }

    public MsgContentQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setMsgId(String value) {
        if (dataset != null) dataset.insertString("msg_id", value);
    }
}
