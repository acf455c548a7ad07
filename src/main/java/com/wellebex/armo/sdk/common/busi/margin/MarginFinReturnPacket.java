/*
 * Direct repayment packet, function 722, with no fields of its own. The byte-array constructor
 * stamps 722 again after parsing.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**
 * 直接还款(722)
 */
public class MarginFinReturnPacket extends MarginTradePacket {

    public static final int FUNCTION_ID = 722;

    public MarginFinReturnPacket() {
        super(FUNCTION_ID);
    }

    public MarginFinReturnPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }
}
