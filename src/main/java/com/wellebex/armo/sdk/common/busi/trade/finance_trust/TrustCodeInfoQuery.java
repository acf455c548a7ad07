/*
 * Query packet for function 7852 with a single prod_code input, skipped while the inherited
 * dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.finance_trust;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 信托代码(7852)
 */
public class TrustCodeInfoQuery extends TradePacket {

    public static final int FUNCTION_ID = 7852;

    public TrustCodeInfoQuery() {
        super(FUNCTION_ID);
    }

    public TrustCodeInfoQuery(byte[] data) {
        super(data);
        // Called after super(data) so the id applied last is 7852.
        setFunctionId(FUNCTION_ID);
    }

    public void setProdCode(String value) {
        if (dataset != null) dataset.insertString("prod_code", value);
    }
}
