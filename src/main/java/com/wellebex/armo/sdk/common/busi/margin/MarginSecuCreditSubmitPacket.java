/*
 * Securities credit submission, function 28540, with no fields of its own. The byte-array
 * constructor resets the function id to 28540 after parsing.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**
 * 证券授信(28540)
 */
public class MarginSecuCreditSubmitPacket extends MarginTradePacket {

    public static final int FUNCTION_ID = 28540;

    public MarginSecuCreditSubmitPacket() {
        super(FUNCTION_ID);
    }

    public MarginSecuCreditSubmitPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }
}
