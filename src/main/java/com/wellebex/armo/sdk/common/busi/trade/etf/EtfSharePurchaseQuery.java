/*
 * Wraps a trade packet with function id 9838 whose values live in the dataset inherited from
 * TradePacket. Setters write a few columns such as action_in, request_num and stock_code, and
 * getters read a wider set of entrust, status and name columns; component_code, etfcode_type,
 * exchange_type, position_str, stock_account and stock_code can be both written and read. Every
 * accessor checks dataset for null first, so setters then do nothing and getters return a
 * fallback. Setters can be called in any order, because each one appends a row only when the
 * dataset has none.
 */
package com.wellebex.armo.sdk.common.busi.trade.etf;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class EtfSharePurchaseQuery extends TradePacket {
    /**
     * The no-arg constructor passes this value to the superclass. The byte-array constructor
     * repeats the same number as a literal, so the two are linked only by having the same value.
     */
    public static final int functionId = 9838;

    /**
     * Builds the packet from an encoded buffer, then sets the function id to 9838 explicitly once
     * super(buffer) has run.
     */
    public EtfSharePurchaseQuery(byte[] buffer) {
        super(buffer);
        setFunctionId(9838);
    }

    /**
     * Creates a packet from functionId alone. The setters below write only if the superclass
     * leaves dataset non-null.
     */
    public EtfSharePurchaseQuery() {
        super(functionId);
    }

    public void setActionIn(String action_in) {
        if (dataset != null) {
            dataset.addColumn("action_in");
            // Appending only when the row count is zero means several setter calls add at most one
            // row between them. Later calls write by column name instead of growing the dataset.
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("action_in", action_in);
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

    public String getComponentCode() {
        return dataset != null ? dataset.getString("component_code") : "";
    }

    public void setComponentCode(String component_code) {
        if (dataset != null) {
            dataset.addColumn("component_code");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("component_code", component_code);
        }
    }

    public String getEtfcodeType() {
        // Unlike the other getters here, the null-dataset fallback is "1" rather than an empty
        // string. A caller therefore cannot tell a missing dataset from a stored value of "1".
        return dataset != null ? dataset.getString("etfcode_type") : "1";
    }

    public void setEtfcodeType(String etfcode_type) {
        if (dataset != null) {
            dataset.addColumn("etfcode_type");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("etfcode_type", etfcode_type);
        }
    }

    public String getExchangeType() {
        return dataset != null ? dataset.getString("exchange_type") : "";
    }

    /**
     * Overrides the TradePacket method so exchange_type goes into this packet's own dataset
     * column. It follows the same add-column and append-if-empty path as the other setters.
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

    public String getPositionStr() {
        return dataset != null ? dataset.getString("position_str") : "";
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

    public String getStockAccount() {
        return dataset != null ? dataset.getString("stock_account") : "";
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

    public String getStockCode() {
        return dataset != null ? dataset.getString("stock_code") : "";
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

    public String getComponentName() {
        return dataset != null ? dataset.getString("component_name") : "";
    }

    public String getComponentStockAccount() {
        return dataset != null ? dataset.getString("component_stock_account") : "";
    }

    public String getEntrustAmount() {
        return dataset != null ? dataset.getString("entrust_amount") : "";
    }

    public String getEntrustDate() {
        return dataset != null ? dataset.getString("entrust_date") : "";
    }

    public String getEntrustNo() {
        return dataset != null ? dataset.getString("entrust_no") : "";
    }

    public String getEntrustStatus() {
        return dataset != null ? dataset.getString("entrust_status") : "";
    }

    public String getFareRatio() {
        return dataset != null ? dataset.getString("fare_ratio") : "";
    }

    /**
     * An overridden getter that reads fund_account from this packet's dataset, or returns an empty
     * string when dataset is null.
     */
    @Override
    public String getFundAccount() {
        return dataset != null ? dataset.getString("fund_account") : "";
    }

    public String getStatusName() {
        return dataset != null ? dataset.getString("status_name") : "";
    }

    public String getStockName() {
        return dataset != null ? dataset.getString("stock_name") : "";
    }

    /**
     * Unlike the other setters, this one calls insertString directly and neither adds a column nor
     * appends a row itself. It is still skipped when dataset is null.
     */
    public void setUserCode(String value) {
        if (dataset != null) dataset.insertString("user_code", value);
    }
}
