/*
 * Builds the option password-change request (function 9130) on subsystem 103. The setters write
 * the password type, the current and old passwords and the new password with its confirmation, and
 * getRetCode reads the reply's error_no. Every method checks for a dataset first, so writes are
 * skipped and the read returns null when there is none.
 */
package com.wellebex.armo.sdk.common.busi.trade.option;

/**
 * 期权修改密码(9130)
 */
public class OptionChangeUserPwdPacket extends OptionTradePacket {

    public static final int FUNCTION_ID = 9130;

    public OptionChangeUserPwdPacket() {
        super(FUNCTION_ID);
    }

    public OptionChangeUserPwdPacket(byte[] data) {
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

    public String getRetCode() {
        return dataset != null ? dataset.getString("error_no") : null;
    }

    public void setNewPasswordCheck(String value) {
        if (dataset != null) dataset.insertString("new_password_check", value);
    }

    /**
     * This writes old_password, a separate key from the password key that setPassword writes; each
     * call sets only its own key.
     */
    public void setOldPassword(String value) {
        if (dataset != null) dataset.insertString("old_password", value);
    }
}
