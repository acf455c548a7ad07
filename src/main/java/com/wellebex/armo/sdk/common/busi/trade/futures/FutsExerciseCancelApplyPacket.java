/*
 * Packet for function 28031 with no setters and one getter.
 */
package com.wellebex.armo.sdk.common.busi.trade.futures;

/**
 * 行权撤销(28031)
 */
public class FutsExerciseCancelApplyPacket extends FuturesCommBiz {

    public static final int FUNCTION_ID = 28031;

    public FutsExerciseCancelApplyPacket() {
        super(FUNCTION_ID);
    }

    public FutsExerciseCancelApplyPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public String getEntrustNo() {
        // Reads exercise_no, not entrust_no, and returns null when there is no dataset.
        return dataset != null ? dataset.getString("exercise_no") : null;
    }
}
