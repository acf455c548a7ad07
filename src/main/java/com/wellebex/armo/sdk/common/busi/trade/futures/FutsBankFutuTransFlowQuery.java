/*
 * Packet for function 1012 that adds only its id to FuturesCommBiz, set in both constructors and
 * last in the byte-array one.
 */
package com.wellebex.armo.sdk.common.busi.trade.futures;

/**
 * 转账流水(1012)
 */
public class FutsBankFutuTransFlowQuery extends FuturesCommBiz {

    public static final int FUNCTION_ID = 1012;

    public FutsBankFutuTransFlowQuery() {
        super(FUNCTION_ID);
    }

    public FutsBankFutuTransFlowQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }
}
