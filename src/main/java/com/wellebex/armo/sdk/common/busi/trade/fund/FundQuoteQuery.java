/*
 * Packet for function 7420 with no inputs of its own; both constructors fix the id, the byte-array
 * one after super(data).
 */
package com.wellebex.armo.sdk.common.busi.trade.fund;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 基金行情(7420)
 */
public class FundQuoteQuery extends TradePacket {

    public static final int FUNCTION_ID = 7420;

    public FundQuoteQuery() {
        super(FUNCTION_ID);
    }

    public FundQuoteQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }
}
