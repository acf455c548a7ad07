/*
 * Declares the offer-repurchase code query as function 7781. It adds no fields, so it uses only
 * what TradePacket provides.
 */
package com.wellebex.armo.sdk.common.busi.trade.offer_repurchase;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 报价回购代码(7781)
 */
public class BjhgCodeQuery extends TradePacket {

    public static final int FUNCTION_ID = 7781;

    public BjhgCodeQuery() {
        super(FUNCTION_ID);
    }

    public BjhgCodeQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }
}
