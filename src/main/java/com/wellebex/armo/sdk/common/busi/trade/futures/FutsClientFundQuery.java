package com.wellebex.armo.sdk.common.busi.trade.futures;

/**
 * 客户资金(1508)
 */
public class FutsClientFundQuery extends FuturesCommBiz {

    public static final int FUNCTION_ID = 1508;

    public FutsClientFundQuery() {
        super(FUNCTION_ID);
    }

    public FutsClientFundQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setMoneyType(String value) {
        if (dataset != null) dataset.insertString("money_type", value);
    }

    public String getMoneyType() {
        return dataset != null ? dataset.getString("money_type") : null;
    }

    public String getCurrentBalance() {
        return dataset != null ? dataset.getString("current_balance") : null;
    }

    public String getEnableBalance() {
        return dataset != null ? dataset.getString("enable_balance") : null;
    }

    public String getBeginBalance() {
        return dataset != null ? dataset.getString("begin_balance") : null;
    }

    public String getFetchBalance() {
        return dataset != null ? dataset.getString("fetch_balance") : null;
    }

    public String getMarketValue() {
        return dataset != null ? dataset.getString("market_value") : null;
    }
}
