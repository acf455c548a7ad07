/*
 * Builds the Shenzhen LOF maximum-quantity request (function 7442). Its one setter writes
 * exchange_type into the inherited dataset, and does nothing when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.lof;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 深圳LOF最大数量(7442)
 */
public class SZLOFMaxEntrustAmountPacket extends TradePacket {

    public static final int FUNCTION_ID = 7442;

    public SZLOFMaxEntrustAmountPacket() {
        super(FUNCTION_ID);
    }

    public SZLOFMaxEntrustAmountPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setExchangeType(String value) {
        if (dataset != null) dataset.insertString("exchange_type", value);
    }
}
