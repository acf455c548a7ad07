/*
 * Debit summary query, function 704, with no fields of its own. Parsing a body through the
 * byte-array constructor resets the function id to 704.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**
 * 负债汇总(704)
 */
public class MarginDebitSummaryQuery extends MarginTradePacket {

    public static final int FUNCTION_ID = 704;

    public MarginDebitSummaryQuery() {
        super(FUNCTION_ID);
    }

    public MarginDebitSummaryQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }
}
