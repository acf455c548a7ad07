/*
 * Margin customer information query, function 415, with no fields of its own. Parsing a body
 * through the byte-array constructor resets the function id to 415.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**
 * 信用客户信息(415)
 */
public class MarginCustomerInfoQuery extends MarginTradePacket {

    public static final int FUNCTION_ID = 415;

    public MarginCustomerInfoQuery() {
        super(FUNCTION_ID);
    }

    public MarginCustomerInfoQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }
}
