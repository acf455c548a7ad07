/*
 * Order packet for function 7843 carrying six string fields into the inherited dataset; each
 * setter is skipped while the dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_service;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 服务产品委托(7843)
 */
public class ServicePREntrust extends TradePacket {

    public static final int FUNCTION_ID = 7843;

    public ServicePREntrust() {
        super(FUNCTION_ID);
    }

    public ServicePREntrust(byte[] data) {
        super(data);
        // Applied after super(data) so the packet keeps 7843.
        setFunctionId(FUNCTION_ID);
    }

    public void setInfoCode(String value) {
        // setInfoCode writes prod_code and setInfoType writes prod_type, while setProductCode
        // writes the separate product_code key, so a caller can fill both code keys.
        if (dataset != null) dataset.insertString("prod_code", value);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }

    public void setMoneyType(String value) {
        if (dataset != null) dataset.insertString("money_type", value);
    }

    public void setInfoType(String value) {
        if (dataset != null) dataset.insertString("prod_type", value);
    }

    public void setProductCode(String value) {
        if (dataset != null) dataset.insertString("product_code", value);
    }

    public void setEntrustFlag(String value) {
        if (dataset != null) dataset.insertString("entrust_flag", value);
    }
}
