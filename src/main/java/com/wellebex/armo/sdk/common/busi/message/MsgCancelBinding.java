/*
 * Cancels a device binding, function 869902 on subsystem 104. It has the same four string setters
 * as MsgBinding and differs only in its function id. Every setter is skipped while dataset is
 * null.
 */
package com.wellebex.armo.sdk.common.busi.message;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 取消绑定(869902)
 */
public class MsgCancelBinding extends TablePacket {

    public static final int FUNCTION_ID = 869902;

    public MsgCancelBinding() {
        super(104, FUNCTION_ID);
    }

    public MsgCancelBinding(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setUserId(String value) {
        if (dataset != null) dataset.insertString("user_id", value);
    }

    public void setSymbolType(String value) {
        if (dataset != null) dataset.insertString("symbol_type", value);
    }

    public void setSymbolId(String value) {
        if (dataset != null) dataset.insertString("symbol_id", value);
    }

    public void setRemark(String value) {
        if (dataset != null) dataset.insertString("remark", value);
    }
}
