/*
 * Builds and reads a function 13006 packet on TradePacket. The setters fill query filters such as
 * action, exchange type, locate entrust number, position string, query mode and type, report
 * number, request count, sort direction, stock account and stock code. The getters read order
 * fields such as amounts, prices, statuses, times and codes. All setters write into one dataset
 * row, which is appended only by the first write to an empty dataset. Several columns are used by
 * both a setter and a getter, so one dataset carries both request and reply values. Getters return
 * "" when the dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.otc;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * <p/>
 * 功能: 场外合约的客户委托查询
 * <p/>
 */

public class OTCCustomerEntrustQuery extends TradePacket {

    /**
     * 功能号
     */
    public static final int FUNCTION_ID = 13006;

    /**
     * 由字节数据构造
     */
    public OTCCustomerEntrustQuery(byte data[]) {
        super(data);
        // This runs after the superclass has taken the bytes, so 13006 is the id the packet ends
        // up with.
        setFunctionId(13006);
    }

    public OTCCustomerEntrustQuery() {
        super(13006);
    }

    /**
     * 操作输入方式
     * <p/>
     */
    public void setActionIn(String value) {
        // This shows the common setter sequence: return if there is no dataset, add the column,
        // append a row only when the count is 0, and write. If setActionIn is called first on a
        // fresh packet, it creates the row that the later setters reuse.
        if (dataset == null) {
            return;
        }
        dataset.addColumn("action_in");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("action_in", value);
    }

    /**
     * 交易市场
     * <p/>
     */
    @Override
    public void setExchangeType(String value) {
        // This overrides the inherited exchange type setter and writes into this packet's one
        // request row.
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
     * 定位的委托编号
     * <p/>
     */
    public void setLocateEntrustNo(String value) {
        if (dataset == null) {
            return;
        }
        dataset.addColumn("locate_entrust_no");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("locate_entrust_no", value);
    }

    /**
     * 请求串
     * <p/>
     */
    public void setPositionStr(String value) {
        // The position_str column is also read by getPositionStr, so setting it and reading it
        // touch the same field.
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
     * 查询类别
     * <p/>
     */
    public void setQueryType(String value) {
        if (dataset == null) {
            return;
        }
        dataset.addColumn("query_type");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("query_type", value);
    }

    /**
     * 交易所报盘合同号
     * <p/>
     */
    public void setReportNo(String value) {
        if (dataset == null) {
            return;
        }
        dataset.addColumn("report_no");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("report_no", value);
    }

    /**
     * 请求返回记录数
     * <p/>
     */
    public void setRequestNum(String value) {
        // The count is stored as a string with no numeric check here. For example, "50" is written
        // as-is, and a non-numeric value is not rejected locally.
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
     * 排序方向
     * <p/>
     */
    public void setSortDirection(String value) {
        // The value is written unchanged, and no range or allowed-value check happens in this
        // class.
        if (dataset == null) {
            return;
        }
        dataset.addColumn("sort_direction");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("sort_direction", value);
    }

    /**
     * 证券帐号
     * <p/>
     */
    public void setStockAccount(String value) {
        // Writes stock_account, which getStockAccount reads back from the same dataset.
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
     * 申报批号
     * <p/>
     */
    public String getBatchNo() {
        return dataset != null ? dataset.getString("batch_no") : "";
    }

    /**
     * 成交数量
     * <p/>
     */
    public String getBusinessAmount() {
        // Amounts come back as text and are not parsed here, so callers must convert them before
        // doing arithmetic.
        return dataset != null ? dataset.getString("business_amount") : "";
    }

    /**
     * 成交价格
     * <p/>
     */
    public String getBusinessPrice() {
        return dataset != null ? dataset.getString("business_price") : "";
    }

    /**
     * 撤单标志
     * <p/>
     */
    public String getCancelFlag() {
        // The cancel flag and cancel info are separate columns, each returned as raw text.
        return dataset != null ? dataset.getString("cancel_flag") : "";
    }

    /**
     * 撤单信息
     * <p/>
     */
    public String getCancelInfo() {
        return dataset != null ? dataset.getString("cancel_info") : "";
    }

    /**
     * 申报数量
     * <p/>
     */
    public String getEntrustAmount() {
        return dataset != null ? dataset.getString("entrust_amount") : "";
    }

    /**
     * 委托日期
     * <p/>
     */
    public String getEntrustDate() {
        return dataset != null ? dataset.getString("entrust_date") : "";
    }

    /**
     * 委托编号
     * <p/>
     */
    public String getEntrustNo() {
        return dataset != null ? dataset.getString("entrust_no") : "";
    }

    /**
     * 申报价格
     * <p/>
     */
    public String getEntrustPrice() {
        return dataset != null ? dataset.getString("entrust_price") : "";
    }

    /**
     * 委托属性
     * <p/>
     */
    public String getEntrustProp() {
        return dataset != null ? dataset.getString("entrust_prop") : "";
    }

    /**
     * 申报状态
     * <p/>
     */
    public String getEntrustStatus() {
        // The status is returned as the raw string from the dataset; no mapping is done in this
        // class.
        return dataset != null ? dataset.getString("entrust_status") : "";
    }

    /**
     * 委托时间
     * <p/>
     */
    public String getEntrustTime() {
        return dataset != null ? dataset.getString("entrust_time") : "";
    }

    /**
     * 交易市场
     * <p/>
     */
    public String getExchangeType() {
        return dataset != null ? dataset.getString("exchange_type") : "";
    }

    /**
     * 资金帐户
     * <p/>
     */
    @Override
    public String getFundAccount() {
        // This overrides the inherited getter so that it reads fund_account straight from this
        // packet's dataset, and it falls back to "" when the dataset is null.
        return dataset != null ? dataset.getString("fund_account") : "";
    }

    /**
     * 初始的日期
     * <p/>
     */
    public String getInitDate() {
        return dataset != null ? dataset.getString("init_date") : "";
    }

    /**
     * 请求串
     * <p/>
     */
    public String getPositionStr() {
        return dataset != null ? dataset.getString("position_str") : "";
    }

    /**
     * 交易所报盘合同号
     * <p/>
     */
    public String getReportNo() {
        // Reads report_no, the same column setReportNo writes.
        return dataset != null ? dataset.getString("report_no") : "";
    }

    /**
     * 申报时间
     * <p/>
     */
    public String getReportTime() {
        return dataset != null ? dataset.getString("report_time") : "";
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
        // stock_name has no matching setter here, so it is only ever read from the dataset.
        return dataset != null ? dataset.getString("stock_name") : "";
    }

}
