/*
 * Wraps a trade packet with function id 28529 held in the dataset inherited from TradePacket.
 * Eight setters write filter-style columns such as action_in, query_type, request_num,
 * position_str and stock identifiers. The getters read entrust, status, date, time and name
 * columns. Each setter returns at once when dataset is null; otherwise it adds its column, appends
 * a row only for an empty dataset, and writes by column name. Each getter returns an empty string
 * when dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.etf;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class FundMonetaryRedQueryPacket extends TradePacket {
    /**
     * The no-arg constructor passes this value to the superclass; the buffer constructor sets the
     * same number as a literal.
     */
    public static final int functionId = 28529;

    /**
     * Parses via super(buffer), then sets the function id to 28529 explicitly.
     */
    public FundMonetaryRedQueryPacket(byte[] buffer) {
        super(buffer);
        setFunctionId(28529);
    }

    public FundMonetaryRedQueryPacket() {
        super(functionId);
    }

    /**
     * Like every setter here, it takes the value as a string and stores it unchecked. A null or
     * empty argument is passed straight to updateString.
     */
    public void setActionIn(String action_in) {
        if (dataset != null) {
            dataset.addColumn("action_in");
            // The zero-row check makes sure there is a row before the first write. Calling all
            // eight setters still leaves at most one appended row.
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("action_in", action_in);
        }
    }

    public void setEntrustNo(String entrust_no) {
        if (dataset != null) {
            dataset.addColumn("entrust_no");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("entrust_no", entrust_no);
        }
    }

    /**
     * Overrides the TradePacket setter so exchange_type is stored in this packet's dataset through
     * the add-column and append-if-empty path.
     */
    @Override
    public void setExchangeType(String exchange_type) {
        if (dataset != null) {
            dataset.addColumn("exchange_type");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("exchange_type", exchange_type);
        }
    }

    /**
     * Writes the same position_str column that getPositionStr reads below.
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

    public String getCancelFlag() {
        return dataset != null ? dataset.getString("cancel_flag") : "";
    }

    public String getCurrDate() {
        return dataset != null ? dataset.getString("curr_date") : "";
    }

    public String getCurrTime() {
        return dataset != null ? dataset.getString("curr_time") : "";
    }

    public String getEntrustAmount() {
        return dataset != null ? dataset.getString("entrust_amount") : "";
    }

    /**
     * Reads entrust_balance as a string; no getter in this class parses numbers, dates or times.
     */
    public String getEntrustBalance() {
        return dataset != null ? dataset.getString("entrust_balance") : "";
    }

    public String getEntrustBs() {
        return dataset != null ? dataset.getString("entrust_bs") : "";
    }

    public String getEntrustNo() {
        return dataset != null ? dataset.getString("entrust_no") : "";
    }

    public String getEntrustProp() {
        return dataset != null ? dataset.getString("entrust_prop") : "";
    }

    public String getEntrustStatus() {
        return dataset != null ? dataset.getString("entrust_status") : "";
    }

    public String getEntrustType() {
        return dataset != null ? dataset.getString("entrust_type") : "";
    }

    public String getExchangeType() {
        return dataset != null ? dataset.getString("exchange_type") : "";
    }

    /**
     * An overridden getter that reads fund_account from this packet's dataset, or an empty string
     * when dataset is null.
     */
    @Override
    public String getFundAccount() {
        return dataset != null ? dataset.getString("fund_account") : "";
    }

    public String getPositionStr() {
        return dataset != null ? dataset.getString("position_str") : "";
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

    public String getStockName() {
        return dataset != null ? dataset.getString("stock_name") : "";
    }
}
