/*
 * Builds and reads a function 13008 packet on TradePacket. The setters write query filters:
 * exchange type, position string, query mode, request count, stock account and stock code. The
 * getters read holding fields such as prices, amounts, balances, market value and names. Each
 * setter skips a null dataset, adds its column, appends a row only if the dataset is empty, and
 * then writes the value, so all filters share one row. Getters return the column text as-is, or ""
 * when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.otc;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * <p/>
 * 功能: 场外合约的客户持仓查询
 * <p/>
 */

public class OTCCustomerHoldingQuery extends TradePacket {

    /**
     * 功能号
     */
    public static final int FUNCTION_ID = 13008;

    /**
     * 由字节数据构造
     */
    public OTCCustomerHoldingQuery(byte data[]) {
        super(data);
        // The function id is set after the superclass has taken the bytes, so it replaces any id
        // assigned during parsing.
        setFunctionId(13008);
    }

    public OTCCustomerHoldingQuery() {
        super(13008);
    }

    /**
     * 交易市场
     * <p/>
     */
    @Override
    public void setExchangeType(String value) {
        // This overrides the inherited setter and follows the class's common write sequence.
        if (dataset == null) {
            return;
        }
        dataset.addColumn("exchange_type");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("exchange_type", value);
    }

    /**
     * 请求串
     * <p/>
     */
    public void setPositionStr(String value) {
        // The position_str written here is the column that getPositionStr also reads.
        if (dataset == null) {
            return;
        }
        dataset.addColumn("position_str");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("position_str", value);
    }

    /**
     * 查询方式
     * <p/>
     */
    public void setQueryMode(String value) {
        if (dataset == null) {
            return;
        }
        dataset.addColumn("query_mode");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("query_mode", value);
    }

    /**
     * 请求返回记录数
     * <p/>
     */
    public void setRequestNum(String value) {
        // The request count is passed as a string and written without conversion or range checks.
        if (dataset == null) {
            return;
        }
        dataset.addColumn("request_num");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("request_num", value);
    }

    /**
     * 证券账户
     * <p/>
     */
    public void setStockAccount(String value) {
        if (dataset == null) {
            return;
        }
        dataset.addColumn("stock_account");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("stock_account", value);
    }

    /**
     * 证券代码
     * <p/>
     */
    public void setStockCode(String value) {
        if (dataset == null) {
            return;
        }
        dataset.addColumn("stock_code");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("stock_code", value);
    }

    /**
     * 平均买价
     * <p/>
     */
    public String getAvBuyPrice() {
        // Prices, balances and amounts are all returned as text and are not converted in this
        // class.
        return dataset != null ? dataset.getString("av_buy_price") : "";
    }

    /**
     * 平均盈亏金额
     * <p/>
     */
    public String getAvIncomeBalance() {
        return dataset != null ? dataset.getString("av_income_balance") : "";
    }

    /**
     * 成本金额
     * <p/>
     */
    public String getCostBalance() {
        return dataset != null ? dataset.getString("cost_balance") : "";
    }

    /**
     * 成本价
     * <p/>
     */
    public String getCostPrice() {
        return dataset != null ? dataset.getString("cost_price") : "";
    }

    /**
     * 当前拥股
     * <p/>
     */
    public String getCurrentAmount() {
        // current_amount, enable_amount and hold_amount are three separate columns, each read on
        // its own.
        return dataset != null ? dataset.getString("current_amount") : "";
    }

    /**
     * 可用数量
     * <p/>
     */
    public String getEnableAmount() {
        return dataset != null ? dataset.getString("enable_amount") : "";
    }

    /**
     * 交易市场
     * <p/>
     */
    public String getExchangeType() {
        return dataset != null ? dataset.getString("exchange_type") : "";
    }

    /**
     * 资金帐号
     * <p/>
     */
    @Override
    public String getFundAccount() {
        // This overrides the inherited getter so that it reads fund_account from this packet's
        // dataset, and it returns "" when there is no dataset.
        return dataset != null ? dataset.getString("fund_account") : "";
    }

    /**
     * 股手标志
     * <p/>
     */
    public String getHandFlag() {
        // Returns the raw hand_flag text without interpreting it.
        return dataset != null ? dataset.getString("hand_flag") : "";
    }

    /**
     * 持有数量
     * <p/>
     */
    public String getHoldAmount() {
        return dataset != null ? dataset.getString("hold_amount") : "";
    }

    /**
     * 盈亏金额
     * <p/>
     */
    public String getIncomeBalance() {
        return dataset != null ? dataset.getString("income_balance") : "";
    }

    /**
     * 最新价
     * <p/>
     */
    public String getLastPrice() {
        return dataset != null ? dataset.getString("last_price") : "";
    }

    /**
     * 市值
     * <p/>
     */
    public String getMarketValue() {
        return dataset != null ? dataset.getString("market_value") : "";
    }

    /**
     * 返回请求串
     * <p/>
     */
    public String getPositionStr() {
        // The same position_str column serves as the request value and the returned value.
        return dataset != null ? dataset.getString("position_str") : "";
    }

    /**
     * 证券账户
     * <p/>
     */
    public String getStockAccount() {
        return dataset != null ? dataset.getString("stock_account") : "";
    }

    /**
     * 证券代码
     * <p/>
     */
    public String getStockCode() {
        return dataset != null ? dataset.getString("stock_code") : "";
    }

    /**
     * 证券名称
     * <p/>
     */
    public String getStockName() {
        // stock_name is read-only in this class, and no setter writes it.
        return dataset != null ? dataset.getString("stock_name") : "";
    }

}
