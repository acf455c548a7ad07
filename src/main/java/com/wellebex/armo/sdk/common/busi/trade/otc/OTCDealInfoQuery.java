/*
 * Builds and reads a function 13009 packet on TradePacket. The setters write query filters,
 * including deliver type, a start and end date, exchange type, money type, position string,
 * request count, stock account and stock code. The getters read detail rows, covering business
 * fields, fares, occurrence and post-operation amounts, remarks, report data, seat number and
 * stock data. Every setter follows the same steps: skip when dataset is null, add the column,
 * append a row only if the dataset is empty, then write, so all filters share one row. For
 * example, calling setStartDate and then setEndDate on a fresh packet gives one row whose count
 * goes 0 to 1 only on the first call. Getters return "" when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.otc;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * <p/>
 * 功能: 场外合约成交明细查询
 * <p/>
 */

public class OTCDealInfoQuery extends TradePacket {

    /**
     * 功能号
     */
    public static final int FUNCTION_ID = 13009;

    /**
     * 由字节数据构造
     */
    public OTCDealInfoQuery(byte data[]) {
        super(data);
        // The id is assigned after the superclass has taken the bytes, so it wins over any id set
        // earlier.
        setFunctionId(13009);
    }

    public OTCDealInfoQuery() {
        super(13009);
    }

    /**
     * 交割类别
     * <p/>
     */
    public void setDeliverType(String value) {
        // This is the first setter in the class. Whichever setter runs first on an empty dataset
        // appends the shared row.
        if (dataset == null) {
            return;
        }
        dataset.addColumn("deliver_type");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("deliver_type", value);
    }

    /**
     * 结束日期
     * <p/>
     */
    public void setEndDate(String value) {
        // The end date is stored as given. Nothing here checks its format or that it is not before
        // the start date.
        if (dataset == null) {
            return;
        }
        dataset.addColumn("end_date");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("end_date", value);
    }

    /**
     * 交易市场
     * <p/>
     */
    @Override
    public void setExchangeType(String value) {
        // This overrides the inherited setter and keeps the class's common write sequence.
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
     * 货币代码
     * <p/>
     */
    public void setMoneyType(String value) {
        if (dataset == null) {
            return;
        }
        dataset.addColumn("money_type");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("money_type", value);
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
     * 请求返回记录数
     * <p/>
     */
    public void setRequestNum(String value) {
        // The request count is kept as text, with no numeric parsing or limit in this class.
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
     * 开始日期
     * <p/>
     */
    public void setStartDate(String value) {
        // Like the end date, the start date is written unchanged with no format check.
        if (dataset == null) {
            return;
        }
        dataset.addColumn("start_date");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("start_date", value);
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
     * 成交金额
     * <p/>
     */
    public String getBusinessBalance() {
        return dataset != null ? dataset.getString("business_balance") : "";
    }

    /**
     * 业务标志
     * <p/>
     */
    public String getBusinessFlag() {
        // business_flag and business_type are different columns, and each is returned as raw text.
        return dataset != null ? dataset.getString("business_flag") : "";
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
     * 成交类别
     * <p/>
     */
    public String getBusinessType() {
        return dataset != null ? dataset.getString("business_type") : "";
    }

    /**
     * 委托方向
     * <p/>
     */
    public String getEntrustBs() {
        return dataset != null ? dataset.getString("entrust_bs") : "";
    }

    /**
     * 委托编号
     * <p/>
     */
    public String getEntrustNo() {
        return dataset != null ? dataset.getString("entrust_no") : "";
    }

    /**
     * 交易市场
     * <p/>
     */
    public String getExchangeType() {
        return dataset != null ? dataset.getString("exchange_type") : "";
    }

    /**
     * 费用0
     * <p/>
     */
    public String getFare0() {
        // fare0 to fare3 and farex are each read from their own column and are not summed or
        // parsed here.
        return dataset != null ? dataset.getString("fare0") : "";
    }

    /**
     * 费用1
     * <p/>
     */
    public String getFare1() {
        return dataset != null ? dataset.getString("fare1") : "";
    }

    /**
     * 费用2
     * <p/>
     */
    public String getFare2() {
        return dataset != null ? dataset.getString("fare2") : "";
    }

    /**
     * 费用3
     * <p/>
     */
    public String getFare3() {
        return dataset != null ? dataset.getString("fare3") : "";
    }

    /**
     * 附加费用
     * <p/>
     */
    public String getFarex() {
        return dataset != null ? dataset.getString("farex") : "";
    }

    /**
     * 初始的日期
     * <p/>
     */
    public String getInitDate() {
        return dataset != null ? dataset.getString("init_date") : "";
    }

    /**
     * 发生数量
     * <p/>
     */
    public String getOccurAmount() {
        // Occurrence amount and balance come back as strings, so any arithmetic is left to the
        // caller.
        return dataset != null ? dataset.getString("occur_amount") : "";
    }

    /**
     * 发生金额
     * <p/>
     */
    public String getOccurBalance() {
        return dataset != null ? dataset.getString("occur_balance") : "";
    }

    /**
     * 请求串
     * <p/>
     */
    public String getPositionStr() {
        return dataset != null ? dataset.getString("position_str") : "";
    }

    /**
     * 操作后的结存数量
     * <p/>
     */
    public String getPostAmount() {
        // post_amount and post_balance are separate columns, read as given.
        return dataset != null ? dataset.getString("post_amount") : "";
    }

    /**
     * 操作后的结存金额
     * <p/>
     */
    public String getPostBalance() {
        return dataset != null ? dataset.getString("post_balance") : "";
    }

    /**
     * 备注
     * <p/>
     */
    public String getRemark() {
        // The remark is returned as free text without processing.
        return dataset != null ? dataset.getString("remark") : "";
    }

    /**
     * 申报编号
     * <p/>
     */
    public String getReportNo() {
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
     * 席位号
     * <p/>
     */
    public String getSeatNo() {
        // The seat number is read only; this class has no setter for seat_no.
        return dataset != null ? dataset.getString("seat_no") : "";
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
        // As with the other getters, this returns "" when the dataset is null, so an empty result
        // can also mean there is no dataset.
        return dataset != null ? dataset.getString("stock_name") : "";
    }

}
