/*
 * Wraps a trade packet with function id 28530 backed by the dataset inherited from TradePacket.
 * Seven setters write exchange_type, position_str, query_type, request_num, serial_no and stock
 * identifiers. The getters read business amounts, dates, status, type and report columns. Each
 * setter adds its column and appends a row only if the dataset is empty, then writes by name; on a
 * null dataset it does nothing. Each getter then returns an empty string.
 */
package com.wellebex.armo.sdk.common.busi.trade.etf;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class FundMonetaryReturnsPacket extends TradePacket {
    /**
     * The no-arg constructor passes this value; the buffer constructor repeats it as the literal
     * 28530.
     */
    public static final int functionId = 28530;

    /**
     * Runs super(buffer) first, then sets the function id explicitly to 28530.
     */
    public FundMonetaryReturnsPacket(byte[] buffer) {
        super(buffer);
        setFunctionId(28530);
    }

    public FundMonetaryReturnsPacket() {
        super(functionId);
    }

    /**
     * Overrides the TradePacket setter so exchange_type goes into this packet's dataset column. It
     * is also read back by getExchangeType below.
     */
    @Override
    public void setExchangeType(String exchange_type) {
        if (dataset != null) {
            dataset.addColumn("exchange_type");
            // Appending only on zero rows means the seven setters add at most one row however they
            // are combined.
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("exchange_type", exchange_type);
        }
    }

    public void setPositionStr(String position_str) {
        if (dataset != null) {
            dataset.addColumn("position_str");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("position_str", position_str);
        }
    }

    public void setQueryType(String query_type) {
        if (dataset != null) {
            dataset.addColumn("query_type");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("query_type", query_type);
        }
    }

    public void setRequestNum(String request_num) {
        if (dataset != null) {
            dataset.addColumn("request_num");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("request_num", request_num);
        }
    }

    /**
     * serial_no has a setter in this class but no getter.
     */
    public void setSerialNo(String serial_no) {
        if (dataset != null) {
            dataset.addColumn("serial_no");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("serial_no", serial_no);
        }
    }

    public void setStockAccount(String stock_account) {
        if (dataset != null) {
            dataset.addColumn("stock_account");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("stock_account", stock_account);
        }
    }

    public void setStockCode(String stock_code) {
        if (dataset != null) {
            dataset.addColumn("stock_code");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("stock_code", stock_code);
        }
    }

    public String getBranchNo() {
        return dataset != null ? dataset.getString("branch_no") : "";
    }

    public String getBusinessAmount() {
        return dataset != null ? dataset.getString("business_amount") : "";
    }

    /**
     * Values such as business_balance come back as the stored string, unparsed.
     */
    public String getBusinessBalance() {
        return dataset != null ? dataset.getString("business_balance") : "";
    }

    /**
     * Overrides the TradePacket accessor so client_id is read from this packet's dataset, falling
     * back to an empty string when dataset is null.
     */
    @Override
    public String getClientId() {
        return dataset != null ? dataset.getString("client_id") : "";
    }

    public String getCurrDate() {
        return dataset != null ? dataset.getString("curr_date") : "";
    }

    public String getCurrTime() {
        return dataset != null ? dataset.getString("curr_time") : "";
    }

    public String getEntrustBs() {
        return dataset != null ? dataset.getString("entrust_bs") : "";
    }

    public String getEntrustNo() {
        return dataset != null ? dataset.getString("entrust_no") : "";
    }

    public String getExchangeType() {
        return dataset != null ? dataset.getString("exchange_type") : "";
    }

    @Override
    public String getFundAccount() {
        return dataset != null ? dataset.getString("fund_account") : "";
    }

    public String getInitDate() {
        return dataset != null ? dataset.getString("init_date") : "";
    }

    public String getPositionStr() {
        return dataset != null ? dataset.getString("position_str") : "";
    }

    public String getRealStatus() {
        return dataset != null ? dataset.getString("real_status") : "";
    }

    public String getRealType() {
        return dataset != null ? dataset.getString("real_type") : "";
    }

    public String getReportNo() {
        return dataset != null ? dataset.getString("report_no") : "";
    }

    public String getStockAccount() {
        return dataset != null ? dataset.getString("stock_account") : "";
    }

    public String getStockCode() {
        return dataset != null ? dataset.getString("stock_code") : "";
    }
}
