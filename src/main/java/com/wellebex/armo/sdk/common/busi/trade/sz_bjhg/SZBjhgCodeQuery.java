/*
 * Looks up security information under function id 28516. A caller narrows the query with
 * setExchangeType and setStockCode, which register their columns in the shared content dataset and
 * create its first row on demand. Twenty-one getters then read dates, limits, rates, flags,
 * component data and names from the same dataset, all as strings. A null content turns the setters
 * into no-ops and makes every getter return an empty string.
 */
package com.wellebex.armo.sdk.common.busi.trade.sz_bjhg;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * <p/>
 * 券种信息查询
 */
public class SZBjhgCodeQuery extends TradePacket {

    /**
     * 功 能 号： 28516
     */
    public static final int FUNCTION_ID = 28516;

    /**
     * setFunctionId runs after the byte array is handed to the superclass, so the last id set on
     * the packet is 28516.
     */
    public SZBjhgCodeQuery(byte[] array) {
        super(array);
        setFunctionId(FUNCTION_ID);
    }

    public SZBjhgCodeQuery() {
        super(FUNCTION_ID);
    }

    /**
     * 交易所类别
     */
    @Override
    public void setExchangeType(String s) {
        // Calling this and setStockCode on a fresh packet appends a row only on the first call,
        // because the second call sees a row count of 1, so both values share that one row.
        if (this.content != null) {
            this.content.addField("exchange_type");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("exchange_type", s);
        }
    }

    /**
     * 券种代码
     */
    public void setStockCode(String s) {
        // stock_code is both a filter written here and a result column read by getStockCode.
        if (this.content != null) {
            this.content.addField("stock_code");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("stock_code", s);
        }
    }

    /**
     * 附息式国债付息日标志
     */
    public String getApptermDateFlag() {
        // Flags such as this one are returned as raw strings; this class attaches no meaning to
        // their values.
        return (content != null) ? content.getString("appterm_date_flag") : "";
    }


    /**
     * 开始日期
     */
    public String getBeginDate() {
        return (content != null) ? content.getString("begin_date") : "";
    }


    /**
     * 发行期限
     */
    public String getBondTerm() {
        return (content != null) ? content.getString("bond_term") : "";
    }


    /**
     * 译入标志
     */
    public String getBuyFlag() {
        return (content != null) ? content.getString("buy_flag") : "";
    }


    /**
     * 买入单位
     */
    public String getBuyUnit() {
        // Unit sizes and the balance limits below come back as text; a caller must parse them and
        // handle an empty string when content is null.
        return (content != null) ? content.getString("buy_unit") : "";
    }


    /**
     * 规定天数内补券标志
     */
    public String getCodePostponeFlag() {
        return (content != null) ? content.getString("code_postpone_flag") : "";
    }


    /**
     * 组合代码
     */
    public String getComponentCode() {
        return (content != null) ? content.getString("component_code") : "";
    }


    /**
     * 组合名称
     */
    public String getComponentName() {
        return (content != null) ? content.getString("component_name") : "";
    }


    /**
     * 券商公开类券种
     */
    public String getCtspublicFlag() {
        return (content != null) ? content.getString("ctspublic_flag") : "";
    }


    /**
     * 缺省标志
     */
    public String getDefaultFlag() {
        return (content != null) ? content.getString("default_flag") : "";
    }


    /**
     * 是否可以报价
     */
    public String getEnableQuota() {
        return (content != null) ? content.getString("enable_quota") : "";
    }


    /**
     * 到期日期
     */
    public String getEndDate() {
        return (content != null) ? content.getString("end_date") : "";
    }


    /**
     * 延期购回标志
     */
    public String getEndDateFlag() {
        return (content != null) ? content.getString("end_date_flag") : "";
    }


    /**
     * 交易所类别
     */
    public String getExchangeType() {
        return (content != null) ? content.getString("exchange_type") : "";
    }


    /**
     * 期满收益率
     */
    public String getExpireYearRate() {
        // Both yield rates, this one and the one for early repurchase types, are returned
        // unparsed, with no scale applied by this class.
        return (content != null) ? content.getString("expire_year_rate") : "";
    }


    /**
     * 单位上限
     */
    public String getHighBalance() {
        return (content != null) ? content.getString("high_balance") : "";
    }


    /**
     * 初始化日期
     */
    public String getInitDate() {
        return (content != null) ? content.getString("init_date") : "";
    }


    /**
     * 单位下限
     */
    public String getLowBalance() {
        return (content != null) ? content.getString("low_balance") : "";
    }


    /**
     * 提前购回类型收益率
     */
    public String getPreendYearRate() {
        return (content != null) ? content.getString("preend_year_rate") : "";
    }


    /**
     * 券种代码
     */
    public String getStockCode() {
        // Reads the same column that setStockCode writes.
        return (content != null) ? content.getString("stock_code") : "";
    }


    /**
     * 券种名称
     */
    public String getStockName() {
        return (content != null) ? content.getString("stock_name") : "";
    }


}
