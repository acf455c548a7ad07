/*
 * Builds the futures password-change request (function 28018) and reads its reply. The setters
 * write the password type and the current, new and confirmation passwords into the dataset
 * inherited from FuturesCommBiz, and getErrorCode reads the reply's error_no field. Every method
 * checks for a dataset first, so with no dataset the writes are skipped and the read returns null.
 */
package com.wellebex.armo.sdk.common.busi.trade.futures;

/**
 * 修改密码(28018)
 */
public class FutsModifyClientPasswdPacket extends FuturesCommBiz {

    public static final int FUNCTION_ID = 28018;

    public FutsModifyClientPasswdPacket() {
        super(FUNCTION_ID);
    }

    public FutsModifyClientPasswdPacket(byte[] data) {
        // The function id is set only after the superclass has taken in the received body, so the
        // id ends up as 28018.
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

    public String getErrorCode() {
        return dataset != null ? dataset.getString("error_no") : null;
    }

    public void setNewPasswordCheck(String value) {
        if (dataset != null) dataset.insertString("new_password_check", value);
    }
}
