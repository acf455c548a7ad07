/*
 * Builds the function 9195 request over a date range and reads its delivery reply columns through
 * the dataset inherited from OptionTradePacket. Setters cover the dates, position, count and stock
 * code, each stored as a string column with a first row appended only when the dataset is empty.
 * Getters read clear, settle, short, return, adjust and treat amounts or balances plus account
 * fields as strings, and return an empty string when the dataset is null. Unlike the other history
 * queries here, it has no setter for exchange type or option account.
 */
package com.wellebex.armo.sdk.common.busi.trade.option;

public class OptionExeDeliveryHistroyQuery extends OptionTradePacket {
    /**
     * Repeated as the literal 9195 in both constructors, so keep all three equal when changing it.
     */
    public static final int FUNCTION_ID = 9195;

    public OptionExeDeliveryHistroyQuery(byte[] bytes) {
        super(bytes);
        // Runs after the superclass has taken the bytes, so the packet ends up with function id
        // 9195.
        setFunctionId(9195);
    }

    public OptionExeDeliveryHistroyQuery() {
        super(9195);
    }

    /**
     * Set end_date.Type:string.<br>
     */
    public void setEndDate(String value) {
        // The date is stored as given. No format check and no comparison with start_date happen
        // here.
        if (dataset != null) {
            dataset.addColumn("end_date");
            // The order of setter calls does not matter, because only the first call on an empty
            // dataset appends a row. For example, setStartDate followed by setEndDate appends
            // once, not twice.
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("end_date", value);
        }

    }

    /**
     * Set position_str.Type:string.<br>
     */
    public void setPositionStr(String value) {
        if (dataset != null) {
            dataset.addColumn("position_str");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("position_str", value);
        }
    }

    /**
     * Set request_num.Type:string.<br>
     */
    public void setRequestNum(String value) {
        // The count is passed as text, so the caller turns the number into a string.
        if (dataset != null) {
            dataset.addColumn("request_num");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("request_num", value);
        }
    }

    /**
     * Set start_date.Type:string.<br>
     */
    public void setStartDate(String value) {
        if (dataset != null) {
            dataset.addColumn("start_date");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("start_date", value);
        }
    }

    /**
     * Set stock_code.Type:string.<br>
     */
    public void setStockCode(String value) {
        // stock_code is the only instrument filter this request offers; there is no option_code
        // setter.
        if (dataset != null) {
            dataset.addColumn("stock_code");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("stock_code", value);
        }
    }

    /**
     * Get adjust_balance.Type:string.<br>
     */
    public String getAdjustBalance() {
        // Every amount and balance column here comes back as text. Parse in the caller and treat
        // "" as no data.
        return dataset != null ? dataset.getString("adjust_balance") : "";
    }

    /**
     * Get branch_no.Type:string.<br>
     */
    public String getBranchNo() {
        return dataset != null ? dataset.getString("branch_no") : "";
    }

    /**
     * Get clear_amount.Type:string.<br>
     */
    public String getClearAmount() {
        return dataset != null ? dataset.getString("clear_amount") : "";
    }

    /**
     * Get clear_balance.Type:string.<br>
     */
    public String getClearBalance() {
        return dataset != null ? dataset.getString("clear_balance") : "";
    }

    /**
     * Get client_id.Type:string.<br>
     */
    @Override
    public String getClientId() {
        // Overrides the inherited getter so client_id is read from this packet's dataset, or ""
        // when there is none.
        return dataset != null ? dataset.getString("client_id") : "";
    }

    /**
     * Get exchange_type.Type:string.<br>
     */
    public String getExchangeType() {
        return dataset != null ? dataset.getString("exchange_type") : "";
    }

    /**
     * Get fund_account.Type:string.<br>
     */
    @Override
    public String getFundAccount() {
        // Follows the same pattern as getClientId, for fund_account.
        return dataset != null ? dataset.getString("fund_account") : "";
    }

    /**
     * Get init_date.Type:string.<br>
     */
    public String getInitDate() {
        return dataset != null ? dataset.getString("init_date") : "";
    }

    /**
     * Get option_account.Type:string.<br>
     */
    public String getOptionAccount() {
        return dataset != null ? dataset.getString("option_account") : "";
    }

    /**
     * Get position_str.Type:string.<br>
     */
    public String getPositionStr() {
        // Reads the same position_str column that setPositionStr writes.
        return dataset != null ? dataset.getString("position_str") : "";
    }

    /**
     * Get return_amount.Type:string.<br>
     */
    public String getReturnAmount() {
        return dataset != null ? dataset.getString("return_amount") : "";
    }

    /**
     * Get return_balance.Type:string.<br>
     */
    public String getReturnBalance() {
        return dataset != null ? dataset.getString("return_balance") : "";
    }

    /**
     * Get settle_amount.Type:string.<br>
     */
    public String getSettleAmount() {
        return dataset != null ? dataset.getString("settle_amount") : "";
    }

    /**
     * Get settle_balance.Type:string.<br>
     */
    public String getSettleBalance() {
        return dataset != null ? dataset.getString("settle_balance") : "";
    }

    /**
     * Get short_amount.Type:string.<br>
     */
    public String getShortAmount() {
        return dataset != null ? dataset.getString("short_amount") : "";
    }

    /**
     * Get short_balance.Type:string.<br>
     */
    public String getShortBalance() {
        return dataset != null ? dataset.getString("short_balance") : "";
    }

    /**
     * Get stock_code.Type:string.<br>
     */
    public String getStockCode() {
        return dataset != null ? dataset.getString("stock_code") : "";
    }

    /**
     * Get stock_type.Type:string.<br>
     */
    public String getStockType() {
        return dataset != null ? dataset.getString("stock_type") : "";
    }

    /**
     * Get treat_amount.Type:string.<br>
     */
    public String getTreatAmount() {
        return dataset != null ? dataset.getString("treat_amount") : "";
    }

}
