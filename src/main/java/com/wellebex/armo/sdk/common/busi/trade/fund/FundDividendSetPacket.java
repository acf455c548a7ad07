/*
 * Packet for function 7417 that defines only its id; both constructors set it, the byte-array one
 * after super(data) returns.
 */
package com.wellebex.armo.sdk.common.busi.trade.fund;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 分红方式设置(7417)
 */
public class FundDividendSetPacket extends TradePacket {

    public static final int FUNCTION_ID = 7417;

    public FundDividendSetPacket() {
        super(FUNCTION_ID);
    }

    public FundDividendSetPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }
}
