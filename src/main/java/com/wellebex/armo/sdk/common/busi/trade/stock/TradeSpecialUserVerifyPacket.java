/*
 * Verification packet for function 28902: seven setters write account content, content type,
 * id_kind, id_no, input content, mobile phone and password, and two getters read client_id and
 * fund_account from the same dataset. All members guard on a null dataset, skipping writes and
 * returning null on reads.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 特殊用户校验(28902)
 */
public class TradeSpecialUserVerifyPacket extends TradePacket {

    public static final int FUNCTION_ID = 28902;

    public TradeSpecialUserVerifyPacket() {
        super(FUNCTION_ID);
    }

    public TradeSpecialUserVerifyPacket(byte[] data) {
        super(data);
        // Resets the id to 28902 after the parent parses data.
        setFunctionId(FUNCTION_ID);
    }

    public void setAccountContent(String value) {
        if (dataset != null) dataset.insertString("account_content", value);
    }

    public void setContentType(String value) {
        if (dataset != null) dataset.insertString("content_type", value);
    }

    public void setIdKind(String value) {
        if (dataset != null) dataset.insertString("id_kind", value);
    }

    public void setIdNo(String value) {
        if (dataset != null) dataset.insertString("id_no", value);
    }

    public void setInputContent(String value) {
        if (dataset != null) dataset.insertString("input_content", value);
    }

    public void setMobileTelephone(String value) {
        if (dataset != null) dataset.insertString("mobile_telephone", value);
    }

    /**
     * Writes password; this packet has no comm_pwd field.
     */
    public void setPassword(String value) {
        if (dataset != null) dataset.insertString("password", value);
    }

    /**
     * client_id and fund_account are only read here; no setter in this class writes them.
     */
    public String getClientId() {
        return dataset != null ? dataset.getString("client_id") : null;
    }

    public String getFundAccount() {
        return dataset != null ? dataset.getString("fund_account") : null;
    }
}
