/*
 * Builds the password-change request for function 201. It writes the password type, the current
 * password and the new password with its confirmation, one key each. The class has no getter, so
 * the reply must be read through TradePacket. Setters do nothing when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 修改密码(201, the id PasswordActivity handles for 普通交易 sessions)
 */
public class ModifyPacket extends TradePacket {

    public static final int FUNCTION_ID = 201;

    public ModifyPacket() {
        super(FUNCTION_ID);
    }

    public ModifyPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setPasswordType(String value) {
        if (dataset != null) dataset.insertString("password_type", value);
    }

    public void setNewPassword(String value) {
        if (dataset != null) dataset.insertString("new_password", value);
    }

    public void setPassword(String value) {
        if (dataset != null) dataset.insertString("password", value);
    }

    public void setNewPasswordCheck(String value) {
        if (dataset != null) dataset.insertString("new_password_check", value);
    }
}
