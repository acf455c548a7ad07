/*
 * Non-trade order query, function 736, with no fields of its own. The byte-array constructor
 * resets the function id to 736 after parsing.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**
 * 非交易委托(736)
 */
public class MarginNontradeEntrustQuery extends MarginTradePacket {

    public static final int FUNCTION_ID = 736;

    public MarginNontradeEntrustQuery() {
        super(FUNCTION_ID);
    }

    public MarginNontradeEntrustQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }
}
