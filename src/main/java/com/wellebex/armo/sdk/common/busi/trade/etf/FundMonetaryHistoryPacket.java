/*
 * Wraps a trade packet with function id 28531 whose values sit in the dataset inherited from
 * TradePacket. Six setters write a begin and end date, a position string, a request number and
 * stock identifiers. The getters read entrust, date, balance and account columns back out. Each
 * setter is a no-op on a null dataset; otherwise it adds its column, appends a row only if none
 * exists, and writes the value by name. Each getter returns an empty string on a null dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.etf;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class FundMonetaryHistoryPacket extends TradePacket {
    /**
     * The no-arg constructor uses this value; the buffer constructor passes the same number as a
     * literal.
     */
    public static final int functionId = 28531;

    /**
     * After super(buffer) runs, the function id is set to 28531 explicitly, the same value the
     * no-arg constructor uses.
     */
    public FundMonetaryHistoryPacket(byte[] buffer) {
        super(buffer);
        setFunctionId(28531);
    }

    public FundMonetaryHistoryPacket() {
        super(functionId);
    }

    /**
     * begin_date and end_date are written separately as plain strings. Nothing here checks their
     * format or that the begin date precedes the end date.
     */
    public void setBeginDate(String begin_date) {
        if (dataset != null) {
            dataset.addColumn("begin_date");
            // A row is added only when there are zero rows, so calling all six setters adds at
            // most one row.
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("begin_date", begin_date);
        }
    }

    public void setEndDate(String end_date) {
        if (dataset != null) {
            dataset.addColumn("end_date");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("end_date", end_date);
        }
    }

    /**
     * Writes the same position_str column that getPositionStr reads further down.
     */
    public void setPositionStr(String position_str) {
        if (dataset != null) {
            dataset.addColumn("position_str");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("position_str", position_str);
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

    /**
     * Overrides the TradePacket accessor so client_id is read from this packet's dataset, with an
     * empty string when dataset is null.
     */
    @Override
    public String getClientId() {
        return dataset != null ? dataset.getString("client_id") : "";
    }

    public String getEntrustAmount() {
        return dataset != null ? dataset.getString("entrust_amount") : "";
    }

    public String getEntrustBs() {
        return dataset != null ? dataset.getString("entrust_bs") : "";
    }

    public String getEntrustDate() {
        return dataset != null ? dataset.getString("entrust_date") : "";
    }

    public String getEntrustNo() {
        return dataset != null ? dataset.getString("entrust_no") : "";
    }

    public String getEntrustPrice() {
        return dataset != null ? dataset.getString("entrust_price") : "";
    }

    public String getEntrustProp() {
        return dataset != null ? dataset.getString("entrust_prop") : "";
    }

    public String getEntrustStatus() {
        return dataset != null ? dataset.getString("entrust_status") : "";
    }

    public String getEntrustTime() {
        return dataset != null ? dataset.getString("entrust_time") : "";
    }

    public String getEntrustType() {
        return dataset != null ? dataset.getString("entrust_type") : "";
    }

    public String getEntrustWay() {
        return dataset != null ? dataset.getString("entrust_way") : "";
    }

    public String getExchangeType() {
        return dataset != null ? dataset.getString("exchange_type") : "";
    }

    @Override
    public String getFundAccount() {
        return dataset != null ? dataset.getString("fund_account") : "";
    }

    /**
     * No getter here converts its value, so dates, times, amounts, prices and balances all come
     * back as the strings stored in the dataset.
     */
    public String getInitDate() {
        return dataset != null ? dataset.getString("init_date") : "";
    }

    public String getPositionStr() {
        return dataset != null ? dataset.getString("position_str") : "";
    }

    public String getPrevBalance() {
        return dataset != null ? dataset.getString("prev_balance") : "";
    }

    public String getReportTime() {
        return dataset != null ? dataset.getString("report_time") : "";
    }

    public String getStockAccount() {
        return dataset != null ? dataset.getString("stock_account") : "";
    }

    public String getStockCode() {
        return dataset != null ? dataset.getString("stock_code") : "";
    }
}
