/*
 * Query for collateral securities, function 706, with no fields of its own. The byte-array
 * constructor resets the function id to 706 after parsing.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**
 * 担保证券(706)
 */
public class MarginSecuAssureInfoQuery extends MarginTradePacket {

    public static final int FUNCTION_ID = 706;

    public MarginSecuAssureInfoQuery() {
        super(FUNCTION_ID);
    }

    public MarginSecuAssureInfoQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }
}
