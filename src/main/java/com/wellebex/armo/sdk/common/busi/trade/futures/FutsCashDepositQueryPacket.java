/*
 * Query packet for function 1544: contract_code and hedge_type go in, and open_bail_balance and
 * open_bail_ratio are read back as raw strings, null when the inherited dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.futures;

/**
 * 保证金查询(1544)
 */
public class FutsCashDepositQueryPacket extends FuturesCommBiz {

    public static final int FUNCTION_ID = 1544;

    public FutsCashDepositQueryPacket() {
        super(FUNCTION_ID);
    }

    public FutsCashDepositQueryPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setContractCode(String value) {
        if (dataset != null) dataset.insertString("contract_code", value);
    }

    public void setHedgeType(String value) {
        if (dataset != null) dataset.insertString("hedge_type", value);
    }

    public String getOpenBailBalance() {
        return dataset != null ? dataset.getString("open_bail_balance") : null;
    }

    public String getOpenBailRatio() {
        // No numeric conversion happens here; callers must parse the ratio themselves.
        return dataset != null ? dataset.getString("open_bail_ratio") : null;
    }
}
