/*
 * Queries pledge repurchase orders under function id 28519. Seven setters put the filters, the
 * paging start and the requested count into the shared content dataset. Each setter registers its
 * column and appends a row only when the dataset has none. Twenty-nine getters then read order
 * columns from the same dataset as strings, covering identifiers, amounts, rates, dates and status
 * flags. With a null content the setters do nothing and every getter returns an empty string.
 */
package com.wellebex.armo.sdk.common.busi.trade.sz_bjhg;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * <p/>
 * 质押回购委托查询
 */
public class SZBjhgEntrustQuery extends TradePacket {

    /**
     * 功 能 号： 28519
     */
    public static final int FUNCTION_ID = 28519;

    /**
     * super(array) runs first and setFunctionId second, so the resulting id is 28519.
     */
    public SZBjhgEntrustQuery(byte[] array) {
        super(array);
        setFunctionId(FUNCTION_ID);
    }

    public SZBjhgEntrustQuery() {
        super(FUNCTION_ID);
    }

    /**
     * 返回类型
     */
    public void setActionIn(String s) {
        // The value is passed through unchecked, and the class places no limit on it.
        if (this.content != null) {
            this.content.addField("action_in");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("action_in", s);
        }
    }

    /**
     * 委托号
     */
    public void setEntrustNo(String s) {
        // entrust_no serves both as a filter written here and as a result column read by
        // getEntrustNo.
        if (this.content != null) {
            this.content.addField("entrust_no");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("entrust_no", s);
        }
    }

    /**
     * 交易所类别
     */
    @Override
    public void setExchangeType(String s) {
        // Overrides the inherited setter with the same null check and append-row-if-empty pattern
        // as the rest of this class.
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
        // A position_str read from a result through getPositionStr can be passed here as the start
        // of a later query, together with setRequestNum to limit the rows asked for.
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
        // The count is sent as a string, so a value such as 50 goes over as the text "50"; no
        // range is enforced here.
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
        // stock_account is a filter here and is also read back by getStockAccount.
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
        // Like every getter in this class, this returns an empty string when content is null and
        // otherwise the raw text of its column.
        return (content != null) ? content.getString("back_balance") : "";
    }


    /**
     * 发行期限
     */
    public String getBondTerm() {
        return (content != null) ? content.getString("bond_term") : "";
    }


    /**
     * 营业部编号
     */
    public String getBranchNo() {
        return (content != null) ? content.getString("branch_no") : "";
    }


    /**
     * 撤单标志
     */
    public String getCancelFlag() {
        return (content != null) ? content.getString("cancel_flag") : "";
    }


    /**
     * 是否可以延期申请
     */
    public String getCanPostponeFlag() {
        // Flags here and below are returned as raw text; the class does not interpret them.
        return (content != null) ? content.getString("can_postpone_flag") : "";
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
     * 系统日期
     */
    public String getCurrDate() {
        return (content != null) ? content.getString("curr_date") : "";
    }


    /**
     * 系统时间
     */
    public String getCurrTime() {
        return (content != null) ? content.getString("curr_time") : "";
    }


    /**
     * 返回的标志
     */
    public String getDateBack() {
        // date_back is only read; no setter in this class writes it.
        return (content != null) ? content.getString("date_back") : "";
    }


    /**
     * 单位
     */
    public String getEntrustAmount() {
        // Reads entrust_amount, a different column from the entrust_balance column read by
        // getEntrustBalance.
        return (content != null) ? content.getString("entrust_amount") : "";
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
        // Both yield rates, this one and the early repurchase rate, are returned unparsed.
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
     * 产品名称
     */
    public String getProdName() {
        return (content != null) ? content.getString("prod_name") : "";
    }


    /**
     * 备注
     */
    public String getRemark() {
        return (content != null) ? content.getString("remark") : "";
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
        return (content != null) ? content.getString("stock_account") : "";
    }


    /**
     * 券种代码
     */
    public String getStockCode() {
        // stock_code is both the filter set by setStockCode and a column of each result.
        return (content != null) ? content.getString("stock_code") : "";
    }


    /**
     * 券种名称
     */
    public String getStockName() {
        return (content != null) ? content.getString("stock_name") : "";
    }


}
