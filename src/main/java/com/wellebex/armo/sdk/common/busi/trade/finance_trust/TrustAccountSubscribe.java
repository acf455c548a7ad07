/*
 * Packet for function 7851 whose only input is fund_account, written into the inherited dataset
 * when that dataset exists.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_trust;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 信托开户(7851)
 */
public class TrustAccountSubscribe extends TradePacket {

    public static final int FUNCTION_ID = 7851;

    public TrustAccountSubscribe() {
        super(FUNCTION_ID);
    }

    public TrustAccountSubscribe(byte[] data) {
        super(data);
        // Runs after super(data) so 7851 is the id applied last.
        setFunctionId(FUNCTION_ID);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }
}
