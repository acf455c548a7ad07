/*
 * Cancel packet for function 7415 whose only input is entrust_no, written into the inherited
 * dataset unless that dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.fund;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 基金撤单(7415)
 */
public class FundCancelEntrustPacket extends TradePacket {

    public static final int FUNCTION_ID = 7415;

    public FundCancelEntrustPacket() {
        super(FUNCTION_ID);
    }

    public FundCancelEntrustPacket(byte[] data) {
        super(data);
        // Called after super(data) so the id applied last is 7415.
        setFunctionId(FUNCTION_ID);
    }

    public void setEntrustNo(String value) {
        if (dataset != null) dataset.insertString("entrust_no", value);
    }
}
