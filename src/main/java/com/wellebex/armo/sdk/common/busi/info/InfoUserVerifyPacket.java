/*
 * Table packet for function 710106: the caller fills service_no and user_id, then reads lock_flag
 * from the answer.
 */
package com.wellebex.armo.sdk.common.busi.info;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 用户校验(710106)
 */
public class InfoUserVerifyPacket extends TablePacket {

    public static final int FUNCTION_ID = 710106;

    public InfoUserVerifyPacket() {
        super(101, FUNCTION_ID);
    }

    public InfoUserVerifyPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setServiceNo(String value) {
        if (dataset != null) dataset.insertString("service_no", value);
    }

    public void setUserId(String value) {
        if (dataset != null) dataset.insertString("user_id", value);
    }

    /**
     * Returns null when no dataset has been built, so callers should check for null before
     * comparing the flag.
     */
    public String getLockFlag() {
        return dataset != null ? dataset.getString("lock_flag") : null;
    }
}
