/*
 * Declares the option position query as function 9106 on subsystem 103, with no extra fields.
 */
package com.wellebex.armo.sdk.common.busi.trade.option;

/**
 * 期权持仓(9106)
 */
public class OptionHoldQuery extends OptionTradePacket {

    public static final int FUNCTION_ID = 9106;

    public OptionHoldQuery() {
        super(FUNCTION_ID);
    }

    public OptionHoldQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }
}
