/*
 * Reservation packet for function 7853 with three string inputs written into the inherited
 * dataset, each ignored while that dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_trust;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 信托预约(7853)
 */
public class TrustReservedPurchase extends TradePacket {

    public static final int FUNCTION_ID = 7853;

    public TrustReservedPurchase() {
        super(FUNCTION_ID);
    }

    public TrustReservedPurchase(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setInfoData(String value) {
        // Keys do not follow method names here: setInfoData fills entrust_balance and
        // setInfoBankCode fills prod_code.
        if (dataset != null) dataset.insertString("entrust_balance", value);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }

    public void setInfoBankCode(String value) {
        if (dataset != null) dataset.insertString("prod_code", value);
    }
}
