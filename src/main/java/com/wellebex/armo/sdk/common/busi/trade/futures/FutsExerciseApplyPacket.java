/*
 * Exercise request for function 28030 carrying contract_code and futu_exch_type, each written only
 * when the inherited dataset is not null.
 */
package com.wellebex.armo.sdk.common.busi.trade.futures;

/**
 * 行权申请(28030)
 */
public class FutsExerciseApplyPacket extends FuturesCommBiz {

    public static final int FUNCTION_ID = 28030;

    public FutsExerciseApplyPacket() {
        super(FUNCTION_ID);
    }

    public FutsExerciseApplyPacket(byte[] data) {
        super(data);
        // Applied after super(data) so 28030 is set last.
        setFunctionId(FUNCTION_ID);
    }

    public void setContractCode(String value) {
        if (dataset != null) dataset.insertString("contract_code", value);
    }

    public void setFutuExchType(String value) {
        if (dataset != null) dataset.insertString("futu_exch_type", value);
    }
}
