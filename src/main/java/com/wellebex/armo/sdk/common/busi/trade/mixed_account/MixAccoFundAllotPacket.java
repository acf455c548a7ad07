/*
 * Builds the fund-transfer request (function 9603). It writes the fund account, the password and
 * the outgoing and incoming accounts into the inherited dataset. Each setter does nothing when
 * there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.mixed_account;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 资金调拨(9603)
 */
public class MixAccoFundAllotPacket extends TradePacket {

    public static final int FUNCTION_ID = 9603;

    public MixAccoFundAllotPacket() {
        super(FUNCTION_ID);
    }

    public MixAccoFundAllotPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }

    public void setPassword(String value) {
        if (dataset != null) dataset.insertString("password", value);
    }

    /**
     * The value is stored under fund_account_out, not under a key matching the method name.
     */
    public void setMoneyStatusSqx(String value) {
        if (dataset != null) dataset.insertString("fund_account_out", value);
    }

    /**
     * Stores its value under fund_account_in; setMoneyStatusSqx fills the matching
     * fund_account_out key.
     */
    public void setMoneyStatus(String value) {
        if (dataset != null) dataset.insertString("fund_account_in", value);
    }
}
