/*
 * Query for securities that can be bought on margin financing, function 702. The only request
 * field it sets is exchange_type, and the byte-array constructor forces function 702 after
 * parsing.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**
 * 融资可买标的(702)
 */
public class MarginBuyableQuery extends MarginTradePacket {

    public static final int FUNCTION_ID = 702;

    public MarginBuyableQuery() {
        super(FUNCTION_ID);
    }

    public MarginBuyableQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setExchangeType(String value) {
        if (dataset != null) dataset.insertString("exchange_type", value);
    }
}
