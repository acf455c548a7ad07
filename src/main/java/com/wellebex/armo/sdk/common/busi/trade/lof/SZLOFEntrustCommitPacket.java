/*
 * Builds the Shenzhen LOF order request (function 7441). Its one setter writes exchange_type into
 * the inherited dataset, and does nothing when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.lof;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 深圳LOF委托(7441)
 */
public class SZLOFEntrustCommitPacket extends TradePacket {

    public static final int FUNCTION_ID = 7441;

    public SZLOFEntrustCommitPacket() {
        super(FUNCTION_ID);
    }

    public SZLOFEntrustCommitPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setExchangeType(String value) {
        if (dataset != null) dataset.insertString("exchange_type", value);
    }
}
