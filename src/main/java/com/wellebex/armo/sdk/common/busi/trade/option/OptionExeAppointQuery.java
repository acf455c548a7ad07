/*
 * Builds the function 9124 request and reads its exercise reply columns through the dataset
 * inherited from OptionTradePacket. Setters write exchange type, holding type, account, code,
 * position and count as string columns, appending a first row only when the dataset is empty.
 * Getters read those columns and the exercise, frozen and settle fields back as strings, with an
 * empty string when there is no dataset. It matches OptionExeAppointHistroyQuery except that it
 * takes no date range and has no init_date getter.
 */
package com.wellebex.armo.sdk.common.busi.trade.option;

public class OptionExeAppointQuery extends OptionTradePacket {
    /**
     * Must match the 9124 literals in the constructors, which do not read this field.
     */
    public static final int FUNCTION_ID = 9124;

    public OptionExeAppointQuery(byte[] bytes) {
        super(bytes);
        // Set after super(bytes) returns, so 9124 is the final function id of a packet built from
        // bytes.
        setFunctionId(9124);
    }

    public OptionExeAppointQuery() {
        super(9124);
    }

    /**
     * Set exchange_type.Type:string.<br>
     */
    @Override
    public void setExchangeType(String value) {
        // Overrides the inherited setter. The value is written only when a dataset exists and is
        // otherwise dropped without notice.
        if (dataset != null) {
            dataset.addColumn("exchange_type");
            // The first setter on an empty dataset appends a row, and later ones see a count of 1
            // and skip it. On a packet built from bytes whose dataset already holds rows, no row
            // is appended at all.
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("exchange_type", value);
        }
    }

    /**
     * Set opthold_type.Type:string.<br>
     */
    public void setOptholdType(String value) {
        // The holding type is sent as the caller's string; no values are checked here.
        if (dataset != null) {
            dataset.addColumn("opthold_type");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("opthold_type", value);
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
     * Set option_code.Type:string.<br>
     */
    public void setOptionCode(String value) {
        if (dataset != null) {
            dataset.addColumn("option_code");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("option_code", value);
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
     * Get exchange_type.Type:string.<br>
     */
    public String getExchangeType() {
        return dataset != null ? dataset.getString("exchange_type") : "";
    }

    /**
     * Get exefrozen_balance.Type:string.<br>
     */
    public String getExefrozenBalance() {
        // Frozen balance, exercise amount and price arrive as strings. Convert them in the caller,
        // treating "" as no data.
        return dataset != null ? dataset.getString("exefrozen_balance") : "";
    }

    /**
     * Get exercise_amount.Type:string.<br>
     */
    public String getExerciseAmount() {
        return dataset != null ? dataset.getString("exercise_amount") : "";
    }

    /**
     * Get exercise_price.Type:string.<br>
     */
    public String getExercisePrice() {
        return dataset != null ? dataset.getString("exercise_price") : "";
    }

    /**
     * Get fund_account.Type:string.<br>
     */
    @Override
    public String getFundAccount() {
        // Overrides the inherited getter so fund_account is read from this packet's dataset
        // column.
        return dataset != null ? dataset.getString("fund_account") : "";
    }

    /**
     * Get opthold_type.Type:string.<br>
     */
    public String getOptholdType() {
        return dataset != null ? dataset.getString("opthold_type") : "";
    }

    /**
     * Get option_account.Type:string.<br>
     */
    public String getOptionAccount() {
        return dataset != null ? dataset.getString("option_account") : "";
    }

    /**
     * Get option_code.Type:string.<br>
     */
    public String getOptionCode() {
        return dataset != null ? dataset.getString("option_code") : "";
    }

    /**
     * Get option_name.Type:string.<br>
     */
    public String getOptionName() {
        return dataset != null ? dataset.getString("option_name") : "";
    }

    /**
     * Get option_type.Type:string.<br>
     */
    public String getOptionType() {
        // There is no setter for option_type; it is only read from the dataset.
        return dataset != null ? dataset.getString("option_type") : "";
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
        return dataset != null ? dataset.getString("settle_amount") : "";
    }

    /**
     * Get settle_balance.Type:string.<br>
     */
    public String getSettleBalance() {
        return dataset != null ? dataset.getString("settle_balance") : "";
    }

    /**
     * Get stock_code.Type:string.<br>
     */
    public String getStockCode() {
        return dataset != null ? dataset.getString("stock_code") : "";
    }
}
