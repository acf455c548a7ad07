/*
 * Reads the Hong Kong Stock Connect fund reply (function 9997). Each getter takes one named
 * balance, market-value or currency field out of the dataset inherited from TradePacket and
 * returns it as an unparsed String. A request is built with the no-argument constructor. The
 * byte[] constructor wraps a received body and then sets the function id to 9997. If there is no
 * dataset, every getter returns null.
 */
package com.wellebex.armo.sdk.common.busi.trade.hk;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 港股通资金(9997)
 */
public class HKFundInfoQueryPacket extends TradePacket {

    public static final int FUNCTION_ID = 9997;

    public HKFundInfoQueryPacket() {
        super(FUNCTION_ID);
    }

    public HKFundInfoQueryPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public String getAssetBalance() {
        return dataset != null ? dataset.getString("asset_balance") : null;
    }

    public String getCurrentBalance() {
        return dataset != null ? dataset.getString("current_balance") : null;
    }

    public String getEnableBalance() {
        return dataset != null ? dataset.getString("enable_balance") : null;
    }

    /**
     * Reads enable_balance_g, which is a separate field from enable_balance; this class never
     * combines the two.
     */
    public String getEnableBalanceG() {
        return dataset != null ? dataset.getString("enable_balance_g") : null;
    }

    public String getEntrustFrozenBalance() {
        return dataset != null ? dataset.getString("entrust_frozen_balance") : null;
    }

    public String getFetchBalance() {
        return dataset != null ? dataset.getString("fetch_balance") : null;
    }

    public String getMarketValue() {
        return dataset != null ? dataset.getString("market_value") : null;
    }

    public String getMoneyType() {
        return dataset != null ? dataset.getString("money_type") : null;
    }
}
