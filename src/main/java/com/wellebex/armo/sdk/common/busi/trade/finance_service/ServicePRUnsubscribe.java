/*
 * Unsubscribe packet for function 7844 carrying fund_account, money_type and product_code, each
 * written only when the inherited dataset is not null.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_service;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 服务产品退订(7844)
 */
public class ServicePRUnsubscribe extends TradePacket {

    public static final int FUNCTION_ID = 7844;

    public ServicePRUnsubscribe() {
        super(FUNCTION_ID);
    }

    public ServicePRUnsubscribe(byte[] data) {
        super(data);
        // Set after super(data) returns so the id applied last is 7844.
        setFunctionId(FUNCTION_ID);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }

    public void setMoneyType(String value) {
        if (dataset != null) dataset.insertString("money_type", value);
    }

    public void setProductCode(String value) {
        if (dataset != null) dataset.insertString("product_code", value);
    }
}
