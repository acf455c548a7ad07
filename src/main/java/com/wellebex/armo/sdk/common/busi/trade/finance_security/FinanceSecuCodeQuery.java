/*
 * Securities wealth-management code query under function 7823; setInfoType inserts the prod_type
 * column and is ignored when the dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_security;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 证券理财代码(7823)
 */
public class FinanceSecuCodeQuery extends TradePacket {

    public static final int FUNCTION_ID = 7823;

    public FinanceSecuCodeQuery() {
        super(FUNCTION_ID);
    }

    public FinanceSecuCodeQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setInfoType(String value) {
        if (dataset != null) dataset.insertString("prod_type", value);
    }
}
