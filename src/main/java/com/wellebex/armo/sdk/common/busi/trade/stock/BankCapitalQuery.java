/*
 * Builds and reads the fund query (function 405). The setters write money_type and fund_account
 * into the request, and the getters read the same two keys back, along with the asset, current,
 * enable and fetch balances and the market value. Every value is a raw String with no numeric
 * parsing. Writes are skipped and reads return null when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 资金查询(405)
 */
public class BankCapitalQuery extends TradePacket {

    public static final int FUNCTION_ID = 405;

    public BankCapitalQuery() {
        super(FUNCTION_ID);
    }

    public BankCapitalQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setMoneyType(String value) {
        if (dataset != null) dataset.insertString("money_type", value);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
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

    public String getFetchBalance() {
        return dataset != null ? dataset.getString("fetch_balance") : null;
    }

    /**
     * This reads the same fund_account key that setFundAccount writes.
     */
    public String getFundAccount() {
        return dataset != null ? dataset.getString("fund_account") : null;
    }

    public String getMarketValue() {
        return dataset != null ? dataset.getString("market_value") : null;
    }

    public String getMoneyType() {
        return dataset != null ? dataset.getString("money_type") : null;
    }
}
