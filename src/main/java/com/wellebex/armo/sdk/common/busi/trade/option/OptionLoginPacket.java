/*
 * Builds the option login request (function 9101), sent on subsystem 103 through
 * OptionTradePacket. The caller fills the account content and its type, the branch, the several
 * password and check-code fields, the entrust safety and way, and the station. Each setter writes
 * exactly one dataset key, with no checks or conversion. Each setter also does nothing when there
 * is no dataset, so a packet without one goes out with none of these fields.
 */
package com.wellebex.armo.sdk.common.busi.trade.option;

/**
 * 期权登录(9101)
 */
public class OptionLoginPacket extends OptionTradePacket {

    public static final int FUNCTION_ID = 9101;

    public OptionLoginPacket() {
        super(FUNCTION_ID);
    }

    public OptionLoginPacket(byte[] data) {
        // The function id is set only after the superclass has handled the body and set the
        // subsystem to 103, so the id ends up as 9101.
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setAccountContent(String value) {
        if (dataset != null) dataset.insertString("account_content", value);
    }

    public void setBranchNo(String value) {
        if (dataset != null) dataset.insertString("branch_no", value);
    }

    public void setCommPwd(String value) {
        if (dataset != null) dataset.insertString("comm_pwd", value);
    }

    public void setContentType(String value) {
        if (dataset != null) dataset.insertString("content_type", value);
    }

    public void setDynPwd(String value) {
        if (dataset != null) dataset.insertString("dyn_pwd", value);
    }

    public void setEntrustSafety(String value) {
        if (dataset != null) dataset.insertString("entrust_safety", value);
    }

    public void setInputContent(String value) {
        if (dataset != null) dataset.insertString("input_content", value);
    }

    public void setMobCkCode(String value) {
        if (dataset != null) dataset.insertString("mob_ck_code", value);
    }

    public void setOpEntrustWay(String value) {
        if (dataset != null) dataset.insertString("op_entrust_way", value);
    }

    public void setOpStation(String value) {
        if (dataset != null) dataset.insertString("op_station", value);
    }

    public void setPassword(String value) {
        if (dataset != null) dataset.insertString("password", value);
    }
}
