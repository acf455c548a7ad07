/*
 * Query packet for function 7841 with one input, product_code, written into the inherited dataset
 * only when that dataset is not null.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_service;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 服务产品代码(7841)
 */
public class FinanceServiceCodeQuery extends TradePacket {

    public static final int FUNCTION_ID = 7841;

    public FinanceServiceCodeQuery() {
        super(FUNCTION_ID);
    }

    public FinanceServiceCodeQuery(byte[] data) {
        super(data);
        // Set after super(data) so the byte-built packet ends up with 7841 as its id.
        setFunctionId(FUNCTION_ID);
    }

    public void setProductCode(String value) {
        if (dataset != null) dataset.insertString("product_code", value);
    }
}
