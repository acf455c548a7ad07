/*
 * Query packet for function 1510 that takes fund_account and contract_code and reads back
 * contract_code, contract_multiplier and the exchange type, each getter returning null without a
 * dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.futures;

/**
 * 合约保证金(1510)
 */
public class FutsContractBailQuery extends FuturesCommBiz {

    public static final int FUNCTION_ID = 1510;

    public FutsContractBailQuery() {
        super(FUNCTION_ID);
    }

    public FutsContractBailQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }

    public void setContractCode(String value) {
        if (dataset != null) dataset.insertString("contract_code", value);
    }

    public String getContractCode() {
        return dataset != null ? dataset.getString("contract_code") : null;
    }

    public String getContractMultiplier() {
        // The multiplier comes back as an unparsed string.
        return dataset != null ? dataset.getString("contract_multiplier") : null;
    }

    public String getExchangeType() {
        // getExchangeType reads futu_exch_type, the key other futures packets set through
        // setFutuExchType.
        return dataset != null ? dataset.getString("futu_exch_type") : null;
    }
}
