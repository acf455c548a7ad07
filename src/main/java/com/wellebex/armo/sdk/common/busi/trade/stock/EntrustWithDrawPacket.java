/*
 * Declares the cancel-reply packet as function 13004. Its one setter writes exchange_type, and
 * does nothing when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 撤单应答(13004)
 */
public class EntrustWithDrawPacket extends TradePacket {

    public static final int FUNCTION_ID = 13004;

    public EntrustWithDrawPacket() {
        super(FUNCTION_ID);
    }

    public EntrustWithDrawPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setExchangeType(String value) {
        if (dataset != null) dataset.insertString("exchange_type", value);
    }
}
