/*
 * Cancel packet for function 7854 carrying entrust_no, fund_account and prod_code, each written
 * only while the inherited dataset is not null.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_trust;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 信托预约撤销(7854)
 */
public class TrustReservedPurchaseCancel extends TradePacket {

    public static final int FUNCTION_ID = 7854;

    public TrustReservedPurchaseCancel() {
        super(FUNCTION_ID);
    }

    public TrustReservedPurchaseCancel(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setInfoCode(String value) {
        // setInfoCode fills entrust_no and setInfoBankCode fills prod_code, so callers pass the
        // order number and product code through these names.
        if (dataset != null) dataset.insertString("entrust_no", value);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }

    public void setInfoBankCode(String value) {
        if (dataset != null) dataset.insertString("prod_code", value);
    }
}
