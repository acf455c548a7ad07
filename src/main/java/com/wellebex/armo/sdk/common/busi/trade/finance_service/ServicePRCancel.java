/*
 * Cancel packet for function 7842 that takes only the fund account and money type; neither setter
 * writes anything while the inherited dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_service;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 服务产品撤销(7842)
 */
public class ServicePRCancel extends TradePacket {

    public static final int FUNCTION_ID = 7842;

    public ServicePRCancel() {
        super(FUNCTION_ID);
    }

    public ServicePRCancel(byte[] data) {
        super(data);
        // Applied last, after super(data), so this id wins.
        setFunctionId(FUNCTION_ID);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }

    public void setMoneyType(String value) {
        if (dataset != null) dataset.insertString("money_type", value);
    }
}
