/*
 * Builds and reads a trade packet with function id 411 whose fields are named string columns in
 * the inherited dataset. The setters fill request fields, including the begin_date and end_date
 * bounds, and the getters read the reply fields. Every setter adds its column and appends a row
 * only when the dataset is empty, so one row carries every request field. Every getter falls back
 * to "" when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.blocktrade;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class BlockTradeHisEntrustQuery extends TradePacket
{
    /**
     * Matches the literal 411 used in both constructors; the constant is only accurate while they
     * agree.
     */
    public static final int functionId = 411;

    /**
     * Used for received bytes: the superclass handles the bytes first, and only then is the
     * function id set to 411.
     */
    public BlockTradeHisEntrustQuery(byte[] bytes)
    {
        super(bytes);
        setFunctionId(411);
    }

    /**
     * Starts an outgoing packet by passing 411 to the superclass constructor.
     */
    public BlockTradeHisEntrustQuery()
    {
        super(411);
    }

    /**
     * Does nothing when dataset is null. Otherwise it adds begin_date, appends a row only if there
     * are none, and writes the value. The row check lets the setters run in any order while
     * sharing one row.
     */
    public void setBeginDate(String value) {
        if (this.dataset != null) {
            this.dataset.insertColumn("begin_date");
            // Only the first setter called on an empty dataset appends; later ones find a row
            // already there.
            if (this.dataset.getRowCount() == 0) {
                this.dataset.appendRow();
            }
            this.dataset.updateString("begin_date", value);
        }
    }

    /**
     * Writes end_date by the same steps as setBeginDate. No check compares it with begin_date;
     * both are stored as given.
     */
    public void setEndDate(String value) {
        if (this.dataset != null) {
            this.dataset.insertColumn("end_date");
            if (this.dataset.getRowCount() == 0) {
                this.dataset.appendRow();
            }
            this.dataset.updateString("end_date", value);
        }
    }

    /**
     * Writes order_type by the shared steps, and drops the value when there is no dataset.
     */
    public void setOrderType(String value) {
        if (this.dataset != null) {
            this.dataset.insertColumn("order_type");
            if (this.dataset.getRowCount() == 0) {
                this.dataset.appendRow();
            }
            this.dataset.updateString("order_type", value);
        }
    }

    /**
     * Overrides the superclass setter so exchange_type is written into this packet's dataset by
     * the shared steps.
     */
    @Override
    public void setExchangeType(String value) {
        if (this.dataset != null) {
            this.dataset.insertColumn("exchange_type");
            if (this.dataset.getRowCount() == 0) {
                this.dataset.appendRow();
            }
            this.dataset.updateString("exchange_type", value);
        }
    }

    /**
     * Kept as a string with no parsing or range check, like every field here.
     */
    public void setRequestNum(String value) {
        if (this.dataset != null) {
            this.dataset.insertColumn("request_num");
            if (this.dataset.getRowCount() == 0) {
                this.dataset.appendRow();
            }
            this.dataset.updateString("request_num", value);
        }
    }

    /**
     * Writes stock_code, which getStockCode also reads.
     */
    public void setStockCode(String value) {
        if (this.dataset != null) {
            this.dataset.insertColumn("stock_code");
            if (this.dataset.getRowCount() == 0) {
                this.dataset.appendRow();
            }
            this.dataset.updateString("stock_code", value);
        }
    }

    /**
     * Writes stock_account, which getStockAccount also reads.
     */
    public void setStockAccount(String value) {
        if (this.dataset != null) {
            this.dataset.insertColumn("stock_account");
            if (this.dataset.getRowCount() == 0) {
                this.dataset.appendRow();
            }
            this.dataset.updateString("stock_account", value);
        }
    }

    /**
     * Writes entrust_bs, which getEntrustBs also reads.
     */
    public void setEntrustBs(String value) {
        if (this.dataset != null) {
            this.dataset.insertColumn("entrust_bs");
            if (this.dataset.getRowCount() == 0) {
                this.dataset.appendRow();
            }
            this.dataset.updateString("entrust_bs", value);
        }
    }

    /**
     * Writes entrust_no, the column getEntrustNo reads, so the value set here is what that getter
     * returns on this object.
     */
    public void setEntrustNo(String value) {
        if (this.dataset != null) {
            this.dataset.insertColumn("entrust_no");
            if (this.dataset.getRowCount() == 0) {
                this.dataset.appendRow();
            }
            this.dataset.updateString("entrust_no", value);
        }
    }

    /**
     * Writes position_str, the column getPositionStr reads.
     */
    public void setPositionStr(String value) {
        if (this.dataset != null) {
            this.dataset.insertColumn("position_str");
            if (this.dataset.getRowCount() == 0) {
                this.dataset.appendRow();
            }
            this.dataset.updateString("position_str", value);
        }
    }

    /**
     * Returns init_date, or "" when there is no dataset. The result for an absent column depends
     * on the dataset's getString.
     */
    public String getInitDate() {
        return this.dataset != null ? this.dataset.getString("init_date") : "";
    }

    public String getEntrustNo() {
        return this.dataset != null ? this.dataset.getString("entrust_no") : "";
    }

    public String getCancelFlag() {
        return this.dataset != null ? this.dataset.getString("cancel_flag") : "";
    }

    public String getEntrustWay() {
        return this.dataset != null ? this.dataset.getString("entrust_way") : "";
    }

    public String getEntrustWayName() {
        return this.dataset != null ? this.dataset.getString("entrust_way_name") : "";
    }

    public String getEntrustDate() {
        return this.dataset != null ? this.dataset.getString("entrust_date") : "";
    }

    public String getEntrustTime() {
        return this.dataset != null ? this.dataset.getString("entrust_time") : "";
    }

    public String getBranchNo() {
        return this.dataset != null ? this.dataset.getString("branch_no") : "";
    }

    /**
     * Overrides the superclass getter to read fund_account from this dataset, with "" when there
     * is none.
     */
    @Override
    public String getFundAccount() {
        return this.dataset != null ? this.dataset.getString("fund_account") : "";
    }

    public String getExchangeType() {
        return this.dataset != null ? this.dataset.getString("exchange_type") : "";
    }

    public String getStockAccount() {
        return this.dataset != null ? this.dataset.getString("stock_account") : "";
    }

    public String getStockCode() {
        return this.dataset != null ? this.dataset.getString("stock_code") : "";
    }

    public String getStockName() {
        return this.dataset != null ? this.dataset.getString("stock_name") : "";
    }

    public String getEntrustType() {
        return this.dataset != null ? this.dataset.getString("entrust_type") : "";
    }

    public String getTypeName() {
        return this.dataset != null ? this.dataset.getString("type_name") : "";
    }

    public String getPropName() {
        return this.dataset != null ? this.dataset.getString("prop_name") : "";
    }

    public String getEntrustBs() {
        return this.dataset != null ? this.dataset.getString("entrust_bs") : "";
    }

    public String getBsName() {
        return this.dataset != null ? this.dataset.getString("bs_name") : "";
    }

    /**
     * Prices, amounts and balances come back as strings, and numeric conversion is left to the
     * caller.
     */
    public String getEntrustPrice() {
        return this.dataset != null ? this.dataset.getString("entrust_price") : "";
    }

    public String getEntrustAmount() {
        return this.dataset != null ? this.dataset.getString("entrust_amount") : "";
    }

    public String getBusinessAmount() {
        return this.dataset != null ? this.dataset.getString("business_amount") : "";
    }

    public String getBusinessPrice() {
        return this.dataset != null ? this.dataset.getString("business_price") : "";
    }

    public String getBusinessBalance() {
        return this.dataset != null ? this.dataset.getString("business_balance") : "";
    }

    public String getEntrustStatus() {
        return this.dataset != null ? this.dataset.getString("entrust_status") : "";
    }

    public String getStatusName() {
        return this.dataset != null ? this.dataset.getString("status_name") : "";
    }

    public String getRelationName() {
        return this.dataset != null ? this.dataset.getString("relation_name") : "";
    }

    public String getRelationTel() {
        return this.dataset != null ? this.dataset.getString("relation_tel") : "";
    }

    public String getCbpconferId() {
        return this.dataset != null ? this.dataset.getString("cbpconfer_id") : "";
    }

    public String getReportTime() {
        return this.dataset != null ? this.dataset.getString("report_time") : "";
    }

    public String getEntrustProp() {
        return this.dataset != null ? this.dataset.getString("entrust_prop") : "";
    }

    public String getReportNo() {
        return this.dataset != null ? this.dataset.getString("report_no") : "";
    }

    public String getPropSeatNo() {
        return this.dataset != null ? this.dataset.getString("prop_seat_no") : "";
    }

    public String getWithdrawAmount() {
        return this.dataset != null ? this.dataset.getString("withdraw_amount") : "";
    }

    /**
     * Reads the error_no column, not a column named after the method.
     */
    public String getRecordErrorNo() {
        return this.dataset != null ? this.dataset.getString("error_no") : "";
    }

    /**
     * Overrides the superclass getter to read error_info from this dataset, or "" when there is
     * none.
     */
    @Override
    public String getErrorInfo() {
        return this.dataset != null ? this.dataset.getString("error_info") : "";
    }

    public String getReduceReportFlag() {
        return this.dataset != null ? this.dataset.getString("reduce_report_flag") : "";
    }

    public String getConfirmFlag() {
        return this.dataset != null ? this.dataset.getString("confirm_flag") : "";
    }

    /**
     * Reads position_str, the same column setPositionStr writes.
     */
    public String getPositionStr() {
        return this.dataset != null ? this.dataset.getString("position_str") : "";
    }
}
