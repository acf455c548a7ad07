/*
 * Purchase packet for function 7419 that takes six string inputs, written under their own keys
 * into the inherited dataset and skipped while that dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.fund;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 基金申购(7419)
 */
public class FundPurchasePacket extends TradePacket {

    public static final int FUNCTION_ID = 7419;

    public FundPurchasePacket() {
        super(FUNCTION_ID);
    }

    public FundPurchasePacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setStockAccount(String value) {
        if (dataset != null) dataset.insertString("stock_account", value);
    }

    public void setFundCode(String value) {
        if (dataset != null) dataset.insertString("fund_code", value);
    }

    public void setFundCompany(String value) {
        if (dataset != null) dataset.insertString("fund_company", value);
    }

    public void setBalance(String value) {
        // The amount is passed as a string; no parsing or range check happens here, so its format
        // is whatever the caller supplies.
        if (dataset != null) dataset.insertString("balance", value);
    }

    public void setChargeType(String value) {
        if (dataset != null) dataset.insertString("charge_type", value);
    }

    public void setExceedFlag(String value) {
        // Key is exceedflag with no underscore, unlike the other keys here.
        if (dataset != null) dataset.insertString("exceedflag", value);
    }
}
