/*
 * Builds or reads the ETF cash subscription query under function 7405; its only setter writes
 * user_code through insertString in place of the inherited UserCode setter and is skipped when the
 * dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.etf;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * ETF现金认购查询(7405)
 */
public class EtfCashPurchaseQuery extends TradePacket {

    public static final int FUNCTION_ID = 7405;

    public EtfCashPurchaseQuery() {
        super(FUNCTION_ID);
    }

    public EtfCashPurchaseQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setUserCode(String value) {
        if (dataset != null) dataset.insertString("user_code", value);
    }
}
