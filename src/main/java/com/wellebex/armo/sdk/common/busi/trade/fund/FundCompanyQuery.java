/*
 * Packet for function 7416 with no fields or setters of its own beyond the function id, which both
 * constructors fix.
 */
package com.wellebex.armo.sdk.common.busi.trade.fund;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 基金公司(7416)
 */
public class FundCompanyQuery extends TradePacket {

    public static final int FUNCTION_ID = 7416;

    public FundCompanyQuery() {
        super(FUNCTION_ID);
    }

    public FundCompanyQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }
}
