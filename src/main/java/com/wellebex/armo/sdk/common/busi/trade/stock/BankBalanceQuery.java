/*
 * Reads the bank balance reply (function 453). Only entrust_no is exposed, and it is null when
 * there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 银行余额查询(453)
 */
public class BankBalanceQuery extends TradePacket {

    public static final int FUNCTION_ID = 453;

    public BankBalanceQuery() {
        super(FUNCTION_ID);
    }

    public BankBalanceQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public String getEntrustNo() {
        return dataset != null ? dataset.getString("entrust_no") : null;
    }
}
