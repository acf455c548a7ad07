/*
 * Reads the option fund-account reply (function 9131) on subsystem 103. Each getter returns one
 * field as a raw String, or null when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.option;

/**
 * 期权资金账户(9131)
 */
public class OptionFundAccountQuery extends OptionTradePacket {

    public static final int FUNCTION_ID = 9131;

    public OptionFundAccountQuery() {
        super(FUNCTION_ID);
    }

    public OptionFundAccountQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public String getMainFlag() {
        return dataset != null ? dataset.getString("main_flag") : null;
    }

    public String getAssetProp() {
        return dataset != null ? dataset.getString("asset_prop") : null;
    }

    public String getFundAccount() {
        return dataset != null ? dataset.getString("fund_account") : null;
    }
}
