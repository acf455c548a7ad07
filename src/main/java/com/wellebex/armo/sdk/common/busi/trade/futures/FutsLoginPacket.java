/*
 * Login packet for function 28017: setters write account, branch, password, station and
 * entrust-way fields into the inherited dataset, and getters read fund_account, client_name and
 * bill_confirm_flag from it, each returning null when the dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.futures;

/**
 * 期货登录(28017)
 */
public class FutsLoginPacket extends FuturesCommBiz {

    public static final int FUNCTION_ID = 28017;

    public FutsLoginPacket() {
        super(FUNCTION_ID);
    }

    public FutsLoginPacket(byte[] data) {
        super(data);
        // Applied after super(data) so 28017 is set last.
        setFunctionId(FUNCTION_ID);
    }

    public void setAccountContent(String value) {
        if (dataset != null) dataset.insertString("account_content", value);
    }

    public void setBranchNo(String value) {
        if (dataset != null) dataset.insertString("branch_no", value);
    }

    public void setCommPwd(String value) {
        // comm_pwd, dyn_pwd and password are three separate keys, each passed through unchanged.
        if (dataset != null) dataset.insertString("comm_pwd", value);
    }

    public void setDynPwd(String value) {
        if (dataset != null) dataset.insertString("dyn_pwd", value);
    }

    public void setEntrustSafety(String value) {
        if (dataset != null) dataset.insertString("entrust_safety", value);
    }

    public void setEntrustWay(String value) {
        // setEntrustWay writes op_entrust_way, not entrust_way.
        if (dataset != null) dataset.insertString("op_entrust_way", value);
    }

    public void setInputContent(String value) {
        if (dataset != null) dataset.insertString("input_content", value);
    }

    public void setOpStation(String value) {
        if (dataset != null) dataset.insertString("op_station", value);
    }

    public void setPassword(String value) {
        if (dataset != null) dataset.insertString("password", value);
    }

    public String getFundAccount() {
        // There is no setter for fund_account here, only this read.
        return dataset != null ? dataset.getString("fund_account") : null;
    }

    public String getClientName() {
        return dataset != null ? dataset.getString("client_name") : null;
    }

    /** 结算单确认标志: 非 0 时有结算单待客户确认 (登录页先查询并确认账单). */
    public String getBillConfirmFlag() {
        return dataset != null ? dataset.getString("bill_confirm_flag") : null;
    }

    public void setMobCkCode(String value) {
        // mob_ck_code is the last input setter and, like the others, does nothing when dataset is
        // null.
        if (dataset != null) dataset.insertString("mob_ck_code", value);
    }
}
