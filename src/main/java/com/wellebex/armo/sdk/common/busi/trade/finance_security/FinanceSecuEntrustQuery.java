/*
 * Securities wealth-management entrust query under function 7824; it adds no setters, so
 * parameters go through the ones inherited from TradePacket.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_security;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 证券理财委托(7824)
 */
public class FinanceSecuEntrustQuery extends TradePacket {

    public static final int FUNCTION_ID = 7824;

    public FinanceSecuEntrustQuery() {
        super(FUNCTION_ID);
    }

    public FinanceSecuEntrustQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }
}
