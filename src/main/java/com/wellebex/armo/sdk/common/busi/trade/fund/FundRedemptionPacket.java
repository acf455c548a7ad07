/*
 * Redemption packet for function 7422, matching the purchase packet's fields except that it has no
 * stock_account and sends amount instead of balance; setters skip a null dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.fund;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 基金赎回(7422)
 */
public class FundRedemptionPacket extends TradePacket {

    public static final int FUNCTION_ID = 7422;

    public FundRedemptionPacket() {
        super(FUNCTION_ID);
    }

    public FundRedemptionPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setFundCode(String value) {
        if (dataset != null) dataset.insertString("fund_code", value);
    }

    public void setFundCompany(String value) {
        if (dataset != null) dataset.insertString("fund_company", value);
    }

    public void setAmount(String value) {
        // Quantity is passed as text without checks and is handed to insertString unchanged.
        if (dataset != null) dataset.insertString("amount", value);
    }

    public void setChargeType(String value) {
        if (dataset != null) dataset.insertString("charge_type", value);
    }

    public void setExceedFlag(String value) {
        // exceedflag carries no underscore.
        if (dataset != null) dataset.insertString("exceedflag", value);
    }
}
