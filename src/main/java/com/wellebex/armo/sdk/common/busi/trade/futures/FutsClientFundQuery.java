/*
 * Query packet for function 1508 with money_type as its only input, ignored while the inherited
 * dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.futures;

/**
 * 客户资金(1508)
 */
public class FutsClientFundQuery extends FuturesCommBiz {

    public static final int FUNCTION_ID = 1508;

    public FutsClientFundQuery() {
        super(FUNCTION_ID);
    }

    public FutsClientFundQuery(byte[] data) {
        super(data);
        // Set after super(data) returns.
        setFunctionId(FUNCTION_ID);
    }

    public void setMoneyType(String value) {
        if (dataset != null) dataset.insertString("money_type", value);
    }
}
