/*
 * Margin account login, function 200. Setters put credentials and client details into the dataset
 * as strings, and getters read session and user values back from a parsed reply. Session keys are
 * capitalized, such as SessionNo and UserCode, while the other keys are lower case, such as
 * reserved_info. Every key string must therefore match the reply exactly. With a null dataset, the
 * setters do nothing and the getters return null.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**
 * 信用登录(200)
 */
public class MarginLoginPacket extends MarginTradePacket {

    public static final int FUNCTION_ID = 200;

    public MarginLoginPacket() {
        super(FUNCTION_ID);
    }

    public MarginLoginPacket(byte[] data) {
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

    /**
     * Writes the same comm_pwd key as setCommPwd, so the two method names set one field.
     */
    public void setCommpassword(String value) {
        if (dataset != null) dataset.insertString("comm_pwd", value);
    }

    public void setContentType(String value) {
        if (dataset != null) dataset.insertString("content_type", value);
    }

    /**
     * The dynamic password and the mobile check code use their own keys, dyn_pwd and mob_ck_code,
     * and are set apart from comm_pwd and password.
     */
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

    /**
     * The login password goes under its own password key, separate from comm_pwd.
     */
    public void setPassword(String value) {
        if (dataset != null) dataset.insertString("password", value);
    }

    /**
     * Reads SessionNo from the dataset, or returns null when there is no dataset.
     */
    public String getSessionNo() {
        return dataset != null ? dataset.getString("SessionNo") : null;
    }

    public String getUserCode() {
        return dataset != null ? dataset.getString("UserCode") : null;
    }

    public String getUserParam1() {
        return dataset != null ? dataset.getString("UserParam1") : null;
    }

    public String getUserParam2() {
        return dataset != null ? dataset.getString("UserParam2") : null;
    }

    public String getUserParam3() {
        return dataset != null ? dataset.getString("UserParam3") : null;
    }

    /**
     * The remaining getters read reserved_info, network_address, mac_address and address from the
     * same dataset, using the same null rule.
     */
    public String getReservedInfo() {
        return dataset != null ? dataset.getString("reserved_info") : null;
    }

    public String getNetworkAddress() {
        return dataset != null ? dataset.getString("network_address") : null;
    }

    public String getMacAddress() {
        return dataset != null ? dataset.getString("mac_address") : null;
    }

    public String getAddress() {
        return dataset != null ? dataset.getString("address") : null;
    }
}
