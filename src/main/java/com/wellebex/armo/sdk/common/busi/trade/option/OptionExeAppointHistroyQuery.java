/*
 * Builds the function 9194 request over a date range and reads its exercise-related reply columns,
 * all through the dataset inherited from OptionTradePacket. Each setter stores its value as a
 * named string column and appends a first row only when the dataset has none. As a result, dates,
 * account, codes and count can be set in any order with only one row appended. Getters read
 * exercise amount and price, frozen and settle balances, and option and account fields as strings.
 * With a null dataset, setters do nothing and getters return an empty string.
 */
package com.wellebex.armo.sdk.common.busi.trade.option;

public class OptionExeAppointHistroyQuery extends OptionTradePacket {
    /**
     * This value is repeated as a literal in both constructors rather than referenced, so keep all
     * three equal.
     */
    public static final int FUNCTION_ID = 9194;

    public OptionExeAppointHistroyQuery(byte[] bytes) {
        super(bytes);
        // Runs after the superclass has read the bytes, so 9194 is the function id this packet
        // ends with.
        setFunctionId(9194);
    }

    public OptionExeAppointHistroyQuery() {
        // For an empty request, the id goes in through the superclass constructor.
        super(9194);
    }

    /**
     * Set end_date.Type:string.<br>
     */
    public void setEndDate(String value) {
        // The end date is taken as whatever string is given. No format check and no comparison
        // against start_date happen here.
        if (dataset != null) {
            dataset.addColumn("end_date");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("end_date", value);
        }

    }

    /**
     * Set exchange_type.Type:string.<br>
     */
    @Override
    public void setExchangeType(String value) {
        if (dataset != null) {
            dataset.addColumn("exchange_type");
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
        // opthold_type can be both set and read under the same column name, as can exchange_type,
        // option_account, option_code and position_str.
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
        // The count is passed as text, so the caller formats the number before calling.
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
        // start_date and end_date are separate columns. Setting one leaves the other unset, and
        // neither gets a default here.
        if (dataset != null) {
            dataset.addColumn("start_date");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("start_date", value);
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
        // Balances, amounts and prices are all returned as text. The caller parses them after
        // ruling out the empty-string fallback.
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
        // Overrides the inherited getter so fund_account comes from this packet's dataset, with ""
        // when there is none.
        return dataset != null ? dataset.getString("fund_account") : "";
    }

    /**
     * Get init_date.Type:string.<br>
     */
    public String getInitDate() {
        return dataset != null ? dataset.getString("init_date") : "";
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
        // option_type has no setter here, unlike opthold_type; it is only read from the dataset.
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
