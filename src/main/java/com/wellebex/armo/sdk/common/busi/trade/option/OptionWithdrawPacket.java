/*
 * Wraps function 9112 around OptionTradePacket. The request side sets an entrust number and an
 * exchange type, and the reply side reads the old entrust number, old status, report number, codes
 * and dates from the same dataset. Setters share the single row appended on the first write to an
 * empty dataset. Each getter returns "" when the dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.option;

/**
 * <p/>
 * 功能: 期权撤单
 *
 */

public class OptionWithdrawPacket extends OptionTradePacket {

    /**
     * 功能号
     */
    public static final int FUNCTION_ID = 9112;

    /**
     * 由字节数据构造
     */
    public OptionWithdrawPacket(byte data[]) {
        super(data);
        // This runs after the superclass has taken the bytes, so this id overrides any id the
        // superclass constructor set.
        setFunctionId(9112);
    }

    public OptionWithdrawPacket() {
        super(9112);
    }

    /**
     * 委托编号
     * <p/>
     */
    public void setEntrustNo(String value) {
        // The first setter called on an empty dataset appends the row, and later setters such as
        // setExchangeType write into that same row.
        if (dataset == null) {
            return;
        }
        dataset.addColumn("entrust_no");
        int len = dataset.getRowCount();
        if (len == 0) {
            dataset.appendRow();
        }
        dataset.updateString("entrust_no", value);
    }

    /**
     * 交易市场
     * <p/>
     */
    @Override
    public void setExchangeType(String value) {
        // This overrides the inherited setter but keeps the common sequence: null check, add
        // column, ensure one row, write the value.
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
     * 委托编号
     * <p/>
     */
    public String getEntrustNo() {
        // This reads the entrust_no column that setEntrustNo writes, so one column name serves
        // both the request and the reply field.
        return dataset != null ? dataset.getString("entrust_no") : "";
    }

    /**
     * 原委托编号
     * <p/>
     */
    public String getEntrustNoOld() {
        // Both entrust_no_old and entrust_no can be present at once; they are separate columns.
        return dataset != null ? dataset.getString("entrust_no_old") : "";
    }

    /**
     * 原委托状态
     * <p/>
     */
    public String getEntrustStatusOld() {
        return dataset != null ? dataset.getString("entrust_status_old") : "";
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
     * 期权合约账号
     * <p/>
     */
    public String getOptionAccount() {
        return dataset != null ? dataset.getString("option_account") : "";
    }

    /**
     * 期权代码
     * <p/>
     */
    public String getOptionCode() {
        return dataset != null ? dataset.getString("option_code") : "";
    }

    /**
     * 原交易所报盘合同号
     * <p/>
     */
    public String getReportNoOld() {
        return dataset != null ? dataset.getString("report_no_old") : "";
    }

    /**
     * 证券代码
     * <p/>
     */
    public String getStockCode() {
        return dataset != null ? dataset.getString("stock_code") : "";
    }

}
