/*
 * Binds a device, function 869901 on subsystem 104. Setters write user_id, symbol_type, symbol_id
 * and remark as strings, and they do nothing while dataset is null. The byte-array constructor
 * forces the function id but does not set the subsystem itself.
 */
package com.wellebex.armo.sdk.common.busi.message;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 绑定设备(869901)
 */
public class MsgBinding extends TablePacket {

    public static final int FUNCTION_ID = 869901;

    public MsgBinding() {
        super(104, FUNCTION_ID);
    }

    public MsgBinding(byte[] data) {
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
