/*
 * Query packet for function 7423 with action_in and risk_level inputs, each written only when the
 * inherited dataset is not null.
 */
package com.wellebex.armo.sdk.common.busi.trade.fund;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 基金风险查询(7423)
 */
public class FundRiskQuery extends TradePacket {

    public static final int FUNCTION_ID = 7423;

    public FundRiskQuery() {
        super(FUNCTION_ID);
    }

    public FundRiskQuery(byte[] data) {
        super(data);
        // Applied after super(data) so 7423 is the id set last.
        setFunctionId(FUNCTION_ID);
    }

    public void setActionIn(String value) {
        if (dataset != null) dataset.insertString("action_in", value);
    }

    public void setFundRisklevel(String value) {
        if (dataset != null) dataset.insertString("risk_level", value);
    }
}
