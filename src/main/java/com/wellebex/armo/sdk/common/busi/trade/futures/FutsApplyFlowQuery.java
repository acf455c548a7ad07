/*
 * Packet for function 1602 with no inputs or outputs of its own beyond what FuturesCommBiz
 * provides; both constructors fix the id.
 */
package com.wellebex.armo.sdk.common.busi.trade.futures;

/**
 * 申请流水(1602)
 */
public class FutsApplyFlowQuery extends FuturesCommBiz {

    public static final int FUNCTION_ID = 1602;

    public FutsApplyFlowQuery() {
        super(FUNCTION_ID);
    }

    public FutsApplyFlowQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }
}
