/*
 * Bank wealth-management product code query under function 7812; setProdCode inserts prod_code and
 * is ignored when the dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_bank;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 银行理财代码(7812)
 */
public class FinanceBankCodeQuery extends TradePacket {

    public static final int FUNCTION_ID = 7812;

    public FinanceBankCodeQuery() {
        super(FUNCTION_ID);
    }

    public FinanceBankCodeQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setProdCode(String value) {
        if (dataset != null) dataset.insertString("prod_code", value);
    }
}
