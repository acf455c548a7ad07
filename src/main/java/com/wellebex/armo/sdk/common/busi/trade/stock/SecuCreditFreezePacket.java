/*
 * Request packet for function 28540 that carries an exchange type in its dataset; both
 * constructors pin the function id to that number.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 证券授信冻结(28540)
 */
public class SecuCreditFreezePacket extends TradePacket {

    public static final int FUNCTION_ID = 28540;

    public SecuCreditFreezePacket() {
        super(FUNCTION_ID);
    }

    public SecuCreditFreezePacket(byte[] data) {
        super(data);
        // Overrides any id read from data.
        setFunctionId(FUNCTION_ID);
    }

    public void setExchangeType(String value) {
        if (dataset != null) dataset.insertString("exchange_type", value);
    }
}
