/*
 * Builds and reads a function 13007 packet on TradePacket. The setters write query filters such as
 * exchange type, position string, query direction, mode and type, report number, request count,
 * serial number, stock account and stock code. The getters read trade fields such as business
 * amount, balance, number, price, time and count, along with status and codes. Each setter does
 * nothing on a null dataset, adds its column, and appends a row only when the dataset has none, so
 * all filters land in one row. Some columns, such as serial_no, report_no and position_str, have
 * both a setter and a getter on the same dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.otc;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * <p/>
 * 功能: 场外合约的客户成交查询
 * <p/>
 */

public class OTCCustomerTradeDealquery extends TradePacket {

    /**
     * 功能号
     */
    public static final int FUNCTION_ID = 13007;

    /**
     * 由字节数据构造
     */
    public OTCCustomerTradeDealquery(byte data[]) {
        super(data);
        // This runs after the superclass constructor, so the packet carries 13007 whatever the
        // bytes set earlier.
        setFunctionId(13007);
    }

    public OTCCustomerTradeDealquery() {
        super(13007);
    }

    /**
     * 交易市场
     * <p/>
     */
    @Override
    public void setExchangeType(String value) {
        // This overrides the inherited setter using the same null check, add column, ensure one
        // row and write steps.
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
     * 查询方向
     * <p/>
     */
    public void setQueryDirection(String value) {
        // query_direction is written as a raw string, and this class does not check what values
        // are accepted.
        if (dataset == null) {
            return;
        }
        dataset.addColumn("query_direction");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("query_direction", value);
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
     * 申报编号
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
        // The count stays a string; for example, "20" is stored as "20", and nothing here rejects
        // non-numeric input.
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
     * 流水号
     * <p/>
     */
    public void setSerialNo(String value) {
        // setSerialNo and getSerialNo both use the serial_no column of the same dataset.
        if (dataset == null) {
            return;
        }
        dataset.addColumn("serial_no");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("serial_no", value);
    }

    /**
     * 证券账号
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
     * 成交数量
     * <p/>
     */
    public String getBusinessAmount() {
        // Amounts come back as text; callers must parse them before doing arithmetic.
        return dataset != null ? dataset.getString("business_amount") : "";
    }

    /**
     * 成交金额
     * <p/>
     */
    public String getBusinessBalance() {
        return dataset != null ? dataset.getString("business_balance") : "";
    }

    /**
     * 成交编号
     * <p/>
     */
    public String getBusinessNo() {
        return dataset != null ? dataset.getString("business_no") : "";
    }

    /**
     * 成交价格
     * <p/>
     */
    public String getBusinessPrice() {
        return dataset != null ? dataset.getString("business_price") : "";
    }

    /**
     * 成交时间
     * <p/>
     */
    public String getBusinessTime() {
        return dataset != null ? dataset.getString("business_time") : "";
    }

    /**
     * 成交次数
     * <p/>
     */
    public String getBusinessTimes() {
        // business_times is a separate column from business_time. This getter reads the count
        // column, not the time.
        return dataset != null ? dataset.getString("business_times") : "";
    }

    /**
     * 委托编号
     * <p/>
     */
    public String getEntrustNo() {
        return dataset != null ? dataset.getString("entrust_no") : "";
    }

    /**
     * 委托属性
     * <p/>
     */
    public String getEntrustProp() {
        return dataset != null ? dataset.getString("entrust_prop") : "";
    }

    /**
     * 交易市场
     * <p/>
     */
    public String getExchangeType() {
        return dataset != null ? dataset.getString("exchange_type") : "";
    }

    /**
     * 初始的日期
     * <p/>
     */
    public String getInitDate() {
        return dataset != null ? dataset.getString("init_date") : "";
    }

    /**
     * 返回请求串
     * <p/>
     */
    public String getPositionStr() {
        return dataset != null ? dataset.getString("position_str") : "";
    }

    /**
     * 实时状态
     * <p/>
     */
    public String getRealStatus() {
        // real_status and real_type are distinct columns, and each is returned as the raw text.
        return dataset != null ? dataset.getString("real_status") : "";
    }

    /**
     * 实时类型
     * <p/>
     */
    public String getRealType() {
        return dataset != null ? dataset.getString("real_type") : "";
    }

    /**
     * 申报编号
     * <p/>
     */
    public String getReportNo() {
        // Reads report_no, the column setReportNo writes.
        return dataset != null ? dataset.getString("report_no") : "";
    }

    /**
     * 成交流水号
     * <p/>
     */
    public String getSerialNo() {
        // This reads serial_no, the same column setSerialNo writes.
        return dataset != null ? dataset.getString("serial_no") : "";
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
        // stock_name has no setter here and is only read.
        return dataset != null ? dataset.getString("stock_name") : "";
    }

}
