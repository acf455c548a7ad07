/*
 * Query packet for function 7855 with fund_account as its only input, ignored while the inherited
 * dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_trust;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 信托份额(7855)
 */
public class TrustShareQuery extends TradePacket {

    public static final int FUNCTION_ID = 7855;

    public TrustShareQuery() {
        super(FUNCTION_ID);
    }

    public TrustShareQuery(byte[] data) {
        super(data);
        // Applied after super(data) so 7855 is the id set last.
        setFunctionId(FUNCTION_ID);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }
}
