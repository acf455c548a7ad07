/*
 * Packet for function 7418 that adds nothing to TradePacket but the id, set in both constructors
 * and last in the byte-array one.
 */
package com.wellebex.armo.sdk.common.busi.trade.fund;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 基金开户(7418)
 */
public class FundOpenAccountPakcet extends TradePacket {

    public static final int FUNCTION_ID = 7418;

    public FundOpenAccountPakcet() {
        super(FUNCTION_ID);
    }

    public FundOpenAccountPakcet(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }
}
