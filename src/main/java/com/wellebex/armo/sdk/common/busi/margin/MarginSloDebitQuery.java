/*
 * Securities-lending debit query, function 716, with no fields of its own. The byte-array
 * constructor resets the function id to 716.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**
 * 融券负债(716)
 */
public class MarginSloDebitQuery extends MarginTradePacket {

    public static final int FUNCTION_ID = 716;

    public MarginSloDebitQuery() {
        super(FUNCTION_ID);
    }

    public MarginSloDebitQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }
}
