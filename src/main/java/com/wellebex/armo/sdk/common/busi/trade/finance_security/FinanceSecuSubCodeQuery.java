/*
 * Securities wealth-management sub-code query under function 7829; setFundCode inserts the
 * prod_code column and is ignored when the dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_security;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 证券理财子代码(7829)
 */
public class FinanceSecuSubCodeQuery extends TradePacket {

    public static final int FUNCTION_ID = 7829;

    public FinanceSecuSubCodeQuery() {
        super(FUNCTION_ID);
    }

    public FinanceSecuSubCodeQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setFundCode(String value) {
        if (dataset != null) dataset.insertString("prod_code", value);
    }
}
