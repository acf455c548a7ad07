/*
 * Declares the offer-repurchase plan query as function 7782. It adds no fields, so it uses only
 * what TradePacket provides.
 */
package com.wellebex.armo.sdk.common.busi.trade.offer_repurchase;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 报价回购计划(7782)
 */
public class BjhgPlanInfoQuery extends TradePacket {

    public static final int FUNCTION_ID = 7782;

    public BjhgPlanInfoQuery() {
        super(FUNCTION_ID);
    }

    public BjhgPlanInfoQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }
}
