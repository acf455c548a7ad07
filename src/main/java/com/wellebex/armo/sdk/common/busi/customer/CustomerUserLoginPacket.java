/*
 * Customer login request, function 20056 on subsystem 104, carrying branch number, user number and
 * password as string parameters.
 */
package com.wellebex.armo.sdk.common.busi.customer;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 客户登录(20056)
 */
public class CustomerUserLoginPacket extends TablePacket {

    public static final int FUNCTION_ID = 20056;

    public CustomerUserLoginPacket() {
        super(104, FUNCTION_ID);
    }

    public CustomerUserLoginPacket(byte[] data) {
        // TablePacket's decoding constructor leaves the function id at 0, so a reply built from
        // bytes gets it set here.
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setDepartNo(String value) {
        // Each setter does nothing when the dataset is null, as it is after a failed decode.
        if (dataset != null) dataset.insertString("depart_no", value);
    }

    public void setPasswords(String value) {
        if (dataset != null) dataset.insertString("passwords", value);
    }

    public void setUserNo(String value) {
        if (dataset != null) dataset.insertString("user_no", value);
    }
}
