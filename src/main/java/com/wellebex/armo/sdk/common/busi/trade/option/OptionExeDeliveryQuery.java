/*
 * Builds the function 9125 request and reads its delivery reply columns through the dataset
 * inherited from OptionTradePacket. Setters store exchange type, account, position, count and
 * stock code as string columns, appending a first row only when the dataset is empty. Getters
 * return branch, account, date, settle amount and stock fields as strings, or an empty string when
 * there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.option;

public class OptionExeDeliveryQuery extends OptionTradePacket {
    /**
     * The constructors repeat 9125 as literals instead of using this field, so both must be kept
     * equal.
     */
    public static final int FUNCTION_ID = 9125;

    public OptionExeDeliveryQuery(byte[] bytes) {
        super(bytes);
        // Follows super(bytes), so 9125 is the id left on a packet built from received bytes.
        setFunctionId(9125);
    }

    public OptionExeDeliveryQuery() {
        super(9125);
    }

    /**
     * Set exchange_type.Type:string.<br>
     */
    @Override
    public void setExchangeType(String value) {
        // Overrides the inherited setter. With a null dataset the value is dropped without an
        // error.
        if (dataset != null) {
            dataset.addColumn("exchange_type");
            // Only the first setter on an empty dataset appends a row; later setters, in any
            // order, skip it.
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("exchange_type", value);
        }
    }

    /**
     * Set option_account.Type:string.<br>
     */
    public void setOptionAccount(String value) {
        if (dataset != null) {
            dataset.addColumn("option_account");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("option_account", value);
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
        if (dataset != null) {
            dataset.addColumn("request_num");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("request_num", value);
        }
    }

    /**
     * Set stock_code.Type:string.<br>
     */
    public void setStockCode(String value) {
        if (dataset != null) {
            dataset.addColumn("stock_code");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("stock_code", value);
        }
    }

    /**
     * Get branch_no.Type:string.<br>
     */
    public String getBranchNo() {
        return dataset != null ? dataset.getString("branch_no") : "";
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
        // Overrides the inherited getter so fund_account comes from this packet's dataset column.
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
        return dataset != null ? dataset.getString("position_str") : "";
    }

    /**
     * Get settle_amount.Type:string.<br>
     */
    public String getSettleAmount() {
        // settle_amount is returned as text, so callers parse it after checking for the
        // empty-string fallback.
        return dataset != null ? dataset.getString("settle_amount") : "";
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
        // Reads the stock_type column as text; there is no matching setter here.
        return dataset != null ? dataset.getString("stock_type") : "";
    }
}
