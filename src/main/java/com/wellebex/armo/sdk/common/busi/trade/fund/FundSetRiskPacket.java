/*
 * Setting packet for function 7424 with the same action_in and risk_level setters as the 7423
 * query; only the id differs between the two.
 */
package com.wellebex.armo.sdk.common.busi.trade.fund;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 基金风险设置(7424)
 */
public class FundSetRiskPacket extends TradePacket {

    public static final int FUNCTION_ID = 7424;

    public FundSetRiskPacket() {
        super(FUNCTION_ID);
    }

    public FundSetRiskPacket(byte[] data) {
        super(data);
        // Set after super(data) so the id applied last is 7424.
        setFunctionId(FUNCTION_ID);
    }

    public void setActionIn(String value) {
        if (dataset != null) dataset.insertString("action_in", value);
    }

    public void setFundRisklevel(String value) {
        if (dataset != null) dataset.insertString("risk_level", value);
    }
}
