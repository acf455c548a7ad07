/*
 * Packet for function 28372 that sends account and batch info and reads back an error code and
 * error result from the same dataset; with no dataset the setters skip and the getters give null.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 风险警示板签署(28372)
 */
public class SecuSignRiskPacket extends TradePacket {

    public static final int FUNCTION_ID = 28372;

    public SecuSignRiskPacket() {
        super(FUNCTION_ID);
    }

    public SecuSignRiskPacket(byte[] data) {
        super(data);
        // Pins the id to 28372 after parsing.
        setFunctionId(FUNCTION_ID);
    }

    public void setAccountInfo(String value) {
        if (dataset != null) dataset.insertString("account_info", value);
    }

    public void setBatchInfo(String value) {
        if (dataset != null) dataset.insertString("batch_info", value);
    }

    public String getErrorCode() {
        return dataset != null ? dataset.getString("error_code") : null;
    }

    public String getErrorResult() {
        return dataset != null ? dataset.getString("error_result") : null;
    }
}
