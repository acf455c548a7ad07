/*
 * Packet for function 28541 whose one setter puts the exchange type into the dataset, doing
 * nothing when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 证券授信解冻(28541)
 */
public class SecuCreditUnfreezePacket extends TradePacket {

    public static final int FUNCTION_ID = 28541;

    public SecuCreditUnfreezePacket() {
        super(FUNCTION_ID);
    }

    public SecuCreditUnfreezePacket(byte[] data) {
        super(data);
        // Forces 28541 whatever id the bytes held.
        setFunctionId(FUNCTION_ID);
    }

    public void setExchangeType(String value) {
        if (dataset != null) dataset.insertString("exchange_type", value);
    }
}
