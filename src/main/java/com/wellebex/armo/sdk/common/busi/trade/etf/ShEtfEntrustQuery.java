/*
 * Builds or reads the Shanghai ETF entrust query under function 7407, inserting user_code and
 * action_in into the dataset when one exists.
 */
package com.wellebex.armo.sdk.common.busi.trade.etf;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 上海ETF委托查询(7407)
 */
public class ShEtfEntrustQuery extends TradePacket {

    public static final int FUNCTION_ID = 7407;

    public ShEtfEntrustQuery() {
        super(FUNCTION_ID);
    }

    public ShEtfEntrustQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setUserCode(String value) {
        // Overrides the inherited UserCode setter with the lower-case user_code column.
        if (dataset != null) dataset.insertString("user_code", value);
    }

    public void setActionIn(String value) {
        if (dataset != null) dataset.insertString("action_in", value);
    }
}
