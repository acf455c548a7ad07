/*
 * Queries historical security information under function id 28515. Seven setters place a date
 * range, exchange, paging start, requested count, account and security code into the shared
 * content dataset, appending its first row only when it has none. Twenty-seven getters read the
 * results back as strings. They cover dates, limits, rates, component data and a group of QRP
 * quota and balance columns. When content is null the setters do nothing and the getters return an
 * empty string.
 */
package com.wellebex.armo.sdk.common.busi.trade.sz_bjhg;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * <p/>
 * 历史券种信息查询
 */
public class SZBjhgHisCodeQuery extends TradePacket {

    /**
     * 功 能 号： 28515
     */
    public static final int FUNCTION_ID = 28515;

    /**
     * The id is set after super(array), leaving 28515 on the decoded packet.
     */
    public SZBjhgHisCodeQuery(byte[] array) {
        super(array);
        setFunctionId(FUNCTION_ID);
    }

    public SZBjhgHisCodeQuery() {
        super(FUNCTION_ID);
    }

    /**
     * 起始日期
     */
    public void setBeginDate(String s) {
        // begin_date and end_date form the date range. Both are plain strings, and the class does
        // not check that the begin date comes first.
        if (this.content != null) {
            this.content.addField("begin_date");
            if (this.content.getRowCount() == 0) {
                this.content.appendRow();
            }
            this.content.updateString("begin_date", s);
        }
    }

    /**
     * 结束日期
     */
    public void setEndDate(String s) {
        // Writes end_date, the column getEndDate also reads, so the same name serves as a request
        // bound and as a result field.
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
        // A position_str read back through getPositionStr can be passed here to continue from that
        // point, with setRequestNum limiting the rows asked for.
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
        // The count is sent as text; no range check happens here.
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
        // stock_account is written but never read back by this class.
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
     * 开始日期
     */
    public String getBeginDate() {
        // Returns an empty string when content is null, as every getter in this class does.
        return (content != null) ? content.getString("begin_date") : "";
    }


    /**
     * 发行期限
     */
    public String getBondTerm() {
        return (content != null) ? content.getString("bond_term") : "";
    }


    /**
     * 买入单位
     */
    public String getBuyUnit() {
        return (content != null) ? content.getString("buy_unit") : "";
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
     * 单位上限
     */
    public String getHighBalance() {
        // The upper and lower unit limits are separate text columns; the class does not compare
        // them.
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
     * 起始位置
     */
    public String getPositionStr() {
        return (content != null) ? content.getString("position_str") : "";
    }


    /**
     * 提前购回类型收益率
     */
    public String getPreendYearRate() {
        // The rate is returned unparsed, with no scale applied by this class.
        return (content != null) ? content.getString("preend_year_rate") : "";
    }


    /**
     * QRP实际额度
     */
    public String getQrpActualQuota() {
        // Each QRP getter, from this one through getQrpUndueBalance, reads one column. The class
        // does no arithmetic between them, so any relation between approved and actual quota is
        // left to the caller.
        return (content != null) ? content.getString("qrp_actual_quota") : "";
    }


    /**
     * QRP审批额度
     */
    public String getQrpApprovQuota() {
        return (content != null) ? content.getString("qrp_approv_quota") : "";
    }


    /**
     * QRP买入金额
     */
    public String getQrpBuyBalance() {
        return (content != null) ? content.getString("qrp_buy_balance") : "";
    }


    /**
     * QRP已到期余额
     */
    public String getQrpDueBalance() {
        return (content != null) ? content.getString("qrp_due_balance") : "";
    }


    /**
     * QRP特大成交余额
     */
    public String getQrpHugeBalance() {
        return (content != null) ? content.getString("qrp_huge_balance") : "";
    }


    /**
     * QRP特大成交比例
     */
    public String getQrpHugeRatio() {
        // The ratio comes back as raw text, and this class does not define its scale.
        return (content != null) ? content.getString("qrp_huge_ratio") : "";
    }


    /**
     * QRP质押库余额
     */
    public String getQrpImpawnBalance() {
        return (content != null) ? content.getString("qrp_impawn_balance") : "";
    }


    /**
     * QRP已成交未到期余额
     */
    public String getQrpTermBalance() {
        return (content != null) ? content.getString("qrp_term_balance") : "";
    }


    /**
     * QRP未到期余额
     */
    public String getQrpUndueBalance() {
        return (content != null) ? content.getString("qrp_undue_balance") : "";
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
