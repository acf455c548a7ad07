/*
 * Queries historical pledge repurchase orders under function id 28522. Seven setters write a date
 * range, exchange, paging start, requested count, account and security code into the shared
 * content dataset, appending the first row only when it has none. Twenty-five getters read order
 * columns back from the same dataset as strings. When content is null, the setters do nothing and
 * the getters return an empty string.
 */
package com.wellebex.armo.sdk.common.busi.trade.sz_bjhg;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * <p/>
 * 历史质押回购委托查询
 */
public class SZBjhgHisEntrustQuery extends TradePacket {

    /**
     * 功 能 号： 28522
     */
    public static final int FUNCTION_ID = 28522;

    /**
     * setFunctionId follows super(array), so the last id set on the packet is 28522.
     */
    public SZBjhgHisEntrustQuery(byte[] array) {
        super(array);
        setFunctionId(FUNCTION_ID);
    }

    public SZBjhgHisEntrustQuery() {
        super(FUNCTION_ID);
    }

    /**
     * 开始委托日期
     */
    public void setBeginDate(String s) {
        // The entrust date range is passed as two unchecked strings; the class does not verify
        // their order or format.
        if (this.content != null) {
            this.content.addField("begin_date");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("begin_date", s);
        }
    }

    /**
     * 结束委托日期
     */
    public void setEndDate(String s) {
        // Writes end_date, a column that no getter in this class reads.
        if (this.content != null) {
            this.content.addField("end_date");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("end_date", s);
        }
    }

    /**
     * 交易所类别
     */
    @Override
    public void setExchangeType(String s) {
        if (this.content != null) {
            this.content.addField("exchange_type");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("exchange_type", s);
        }
    }

    /**
     * 起始位置
     */
    public void setPositionStr(String s) {
        // A value taken from getPositionStr on an earlier result can be passed here, with
        // setRequestNum limiting the rows asked for.
        if (this.content != null) {
            this.content.addField("position_str");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("position_str", s);
        }
    }

    /**
     * 请求条数
     */
    public void setRequestNum(String s) {
        // The count is sent as text, and no range is enforced here.
        if (this.content != null) {
            this.content.addField("request_num");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("request_num", s);
        }
    }

    /**
     * 股东帐号
     */
    public void setStockAccount(String s) {
        if (this.content != null) {
            this.content.addField("stock_account");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("stock_account", s);
        }
    }

    /**
     * 券种代码
     */
    public void setStockCode(String s) {
        if (this.content != null) {
            this.content.addField("stock_code");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("stock_code", s);
        }
    }

    /**
     * 未购回金额
     */
    public String getBackBalance() {
        // Like every getter here, this returns an empty string on a null content and otherwise the
        // raw column text.
        return (content != null) ? content.getString("back_balance") : "";
    }


    /**
     * 营业部编号
     */
    public String getBranchNo() {
        return (content != null) ? content.getString("branch_no") : "";
    }


    /**
     * 成交金额
     */
    public String getBusinessBalance() {
        // Traded amount and entrusted amount come from separate columns, business_balance and
        // entrust_balance, and the class does not relate them.
        return (content != null) ? content.getString("business_balance") : "";
    }


    /**
     * 客户编号
     */
    @Override
    public String getClientId() {
        // Overrides the inherited client id getter so the value comes from the client_id column of
        // content.
        return (content != null) ? content.getString("client_id") : "";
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
     * 本地系统日期
     */
    public String getCurrDate() {
        // The date and time are two separate columns, and the class does not combine them.
        return (content != null) ? content.getString("curr_date") : "";
    }


    /**
     * 本地系统时间
     */
    public String getCurrTime() {
        return (content != null) ? content.getString("curr_time") : "";
    }


    /**
     * 委托数量
     */
    public String getEntrustBalance() {
        return (content != null) ? content.getString("entrust_balance") : "";
    }


    /**
     * 委托操作方向
     */
    public String getEntrustBs() {
        return (content != null) ? content.getString("entrust_bs") : "";
    }


    /**
     * 委托日期
     */
    public String getEntrustDate() {
        return (content != null) ? content.getString("entrust_date") : "";
    }


    /**
     * 委托号
     */
    public String getEntrustNo() {
        return (content != null) ? content.getString("entrust_no") : "";
    }


    /**
     * 委托类型
     */
    public String getEntrustProp() {
        return (content != null) ? content.getString("entrust_prop") : "";
    }


    /**
     * 委托状态
     */
    public String getEntrustStatus() {
        return (content != null) ? content.getString("entrust_status") : "";
    }


    /**
     * 委托周期
     */
    public String getEntrustType() {
        return (content != null) ? content.getString("entrust_type") : "";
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
        return (content != null) ? content.getString("expire_year_rate") : "";
    }


    /**
     * 资金帐号
     */
    @Override
    public String getFundAccount() {
        // Overrides the inherited getter to read fund_account from content.
        return (content != null) ? content.getString("fund_account") : "";
    }


    /**
     * 委托方式
     */
    public String getOpEntrustWay() {
        return (content != null) ? content.getString("op_entrust_way") : "";
    }


    /**
     * 起始位置
     */
    public String getPositionStr() {
        // Reads the same position_str column that setPositionStr writes.
        return (content != null) ? content.getString("position_str") : "";
    }


    /**
     * 提前购回类型收益率
     */
    public String getPreendYearRate() {
        return (content != null) ? content.getString("preend_year_rate") : "";
    }


    /**
     * 申报时间
     */
    public String getReportTime() {
        return (content != null) ? content.getString("report_time") : "";
    }


    /**
     * 股东帐号
     */
    public String getStockAccount() {
        // Reads the stock_account column that setStockAccount also writes.
        return (content != null) ? content.getString("stock_account") : "";
    }


    /**
     * 券种代码
     */
    public String getStockCode() {
        return (content != null) ? content.getString("stock_code") : "";
    }


    /**
     * 券种名称
     */
    public String getStockName() {
        // Like the other getters, this returns the raw column text or an empty string when content
        // is null.
        return (content != null) ? content.getString("stock_name") : "";
    }


}
