/*
 * Login packet for function 200: setters write account, branch, password and client-side fields
 * into the dataset, and getters read session, user, risk-level and account fields from that same
 * dataset. Every accessor is guarded on the dataset, so with none present setters do nothing and
 * getters return null. The byte[] constructor keeps the given data but resets the function id to
 * 200.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 证券登录(200)
 */
public class SecuLoginPacket extends TradePacket {

    public static final int FUNCTION_ID = 200;

    public SecuLoginPacket() {
        super(FUNCTION_ID);
    }

    public SecuLoginPacket(byte[] data) {
        super(data);
        // Runs after super(data) so the fixed id replaces whatever id the parent took from the
        // bytes.
        setFunctionId(FUNCTION_ID);
    }

    public void setAccountContent(String value) {
        if (dataset != null) dataset.insertString("account_content", value);
    }

    public void setBranchNo(String value) {
        if (dataset != null) dataset.insertString("branch_no", value);
    }

    /**
     * Writes the comm_pwd field, the same key as setCommpassword; whichever of the two is called
     * last decides the value.
     */
    public void setCommPwd(String value) {
        if (dataset != null) dataset.insertString("comm_pwd", value);
    }

    /**
     * Alias of setCommPwd under another spelling; both insert into comm_pwd.
     */
    public void setCommpassword(String value) {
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

    /**
     * Fills password, a field distinct from comm_pwd and dyn_pwd.
     */
    public void setPassword(String value) {
        if (dataset != null) dataset.insertString("password", value);
    }

    /**
     * The three corp_* getters return text as stored; no conversion to dates or numbers is done
     * here.
     */
    public String getCorpEndDate() {
        return dataset != null ? dataset.getString("corp_end_date") : null;
    }

    public String getCorpRiskLevel() {
        return dataset != null ? dataset.getString("corp_risk_level") : null;
    }

    public String getCorpRisklevelName() {
        return dataset != null ? dataset.getString("corp_risklevel_name") : null;
    }

    /**
     * The keys SessionNo, UserCode and UserParam1 to UserParam3 are read with this exact
     * capitalisation, unlike the lower-case keys of the other getters.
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

    public String getValidFlag() {
        return dataset != null ? dataset.getString("valid_flag") : null;
    }

    public String getClientId() {
        return dataset != null ? dataset.getString("client_id") : null;
    }

    public String getFundAccount() {
        return dataset != null ? dataset.getString("fund_account") : null;
    }

    public String getReservedInfo() {
        return dataset != null ? dataset.getString("reserved_info") : null;
    }

    public String getNetworkAddress() {
        return dataset != null ? dataset.getString("network_address") : null;
    }

    public String getMacAddress() {
        return dataset != null ? dataset.getString("mac_address") : null;
    }

    /**
     * Reads the address field, which is a separate key from network_address and mac_address.
     */
    public String getAddress() {
        return dataset != null ? dataset.getString("address") : null;
    }
}
