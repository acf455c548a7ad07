/*
 * Request for function 28903 that gathers auth code type, client id, entrust safety, fund account,
 * id_kind, id_no and mobile phone into the dataset; it has only setters.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 登录短信(28903)
 */
public class TradeLoginSmsGeneratePacket extends TradePacket {

    public static final int FUNCTION_ID = 28903;

    public TradeLoginSmsGeneratePacket() {
        super(FUNCTION_ID);
    }

    public TradeLoginSmsGeneratePacket(byte[] data) {
        super(data);
        // Called after super(data) so the id is 28903 even if the bytes said otherwise.
        setFunctionId(FUNCTION_ID);
    }

    public void setAuthCodeType(String value) {
        if (dataset != null) dataset.insertString("auth_code_type", value);
    }

    public void setClientId(String value) {
        if (dataset != null) dataset.insertString("client_id", value);
    }

    public void setEntrustSafety(String value) {
        if (dataset != null) dataset.insertString("entrust_safety", value);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }

    public void setIdKind(String value) {
        if (dataset != null) dataset.insertString("id_kind", value);
    }

    public void setIdNo(String value) {
        if (dataset != null) dataset.insertString("id_no", value);
    }

    /**
     * The value goes in as given; no format check on the phone number happens here.
     */
    public void setMobileTelephone(String value) {
        if (dataset != null) dataset.insertString("mobile_telephone", value);
    }
}
