/*
 * Builds the request for function 9190 and reads its reply through the dataset inherited from
 * OptionTradePacket. The setters take filter values (account, codes, date range, position and
 * count) and write each one into a named string column, creating that column and a first row as
 * needed. The getters pull entrust and business columns back out as strings. A packet can be
 * started empty with the no-argument constructor or wrapped around received bytes with the byte
 * constructor. Every accessor tests dataset for null first, so with no dataset the setters do
 * nothing and the getters return an empty string.
 */
package com.wellebex.armo.sdk.common.busi.trade.option;

public class OptionEntrustHistroyQuery extends OptionTradePacket {
    /**
     * The number callers can compare against. The constructors below repeat 9190 as a literal
     * instead of reading this field, so a change here must be made in all three places.
     */
    public static final int FUNCTION_ID = 9190;

    public OptionEntrustHistroyQuery(byte[] bytes) {
        // The superclass constructor runs first and setFunctionId follows it, so 9190 is the id
        // applied last to a packet built from bytes.
        super(bytes);
        setFunctionId(9190);
    }

    public OptionEntrustHistroyQuery() {
        // Starts an empty request by passing 9190 straight to the superclass constructor, with no
        // separate setFunctionId call.
        super(9190);
    }

    /**
     * Set end_date.Type:string.<br>
     */
    public void setEndDate(String value) {
        // Without a dataset the value is dropped with no error and no return flag, so callers
        // cannot tell that the field was not set.
        if (dataset != null) {
            // addColumn runs on every call, even when the same field is set a second time, so the
            // column is declared before updateString is called with its name.
            dataset.addColumn("end_date");
            // A fresh dataset has no rows, and the first setter called appends one. For example,
            // calling setStartDate and then setEndDate on a new packet: the first sees 0 rows and
            // appends, the second sees 1 and skips, so only one row is ever appended.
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
        // Overrides the inherited setExchangeType so the value goes into the exchange_type column
        // of this dataset, like the other request fields here.
        if (dataset != null) {
            dataset.addColumn("exchange_type");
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
        // The position_str column is written by this setter and read by getPositionStr below under
        // the same name.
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
        // request_num is taken as a String like every other field, so the caller must format a
        // count as text.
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
        if (dataset != null) {
            dataset.addColumn("stock_code");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("stock_code", value);
        }
    }

    /**
     * Get business_amount.Type:string.<br>
     */
    public String getBusinessAmount() {
        // Results come back as text whatever they hold. The caller must parse amounts, prices and
        // balances, and must handle the empty-string fallback for a missing dataset before
        // parsing.
        return dataset != null ? dataset.getString("business_amount") : "";
    }

    /**
     * Get business_balance.Type:string.<br>
     */
    public String getBusinessBalance() {
        return dataset != null ? dataset.getString("business_balance") : "";
    }

    /**
     * Get business_price.Type:string.<br>
     */
    public String getBusinessPrice() {
        return dataset != null ? dataset.getString("business_price") : "";
    }

    /**
     * Get covered_flag.Type:string.<br>
     */
    public String getCoveredFlag() {
        return dataset != null ? dataset.getString("covered_flag") : "";
    }

    /**
     * Get entrust_amount.Type:string.<br>
     */
    public String getEntrustAmount() {
        return dataset != null ? dataset.getString("entrust_amount") : "";
    }

    /**
     * Get entrust_bs.Type:string.<br>
     */
    public String getEntrustBs() {
        return dataset != null ? dataset.getString("entrust_bs") : "";
    }

    /**
     * Get entrust_date.Type:string.<br>
     */
    public String getEntrustDate() {
        return dataset != null ? dataset.getString("entrust_date") : "";
    }

    /**
     * Get entrust_no.Type:string.<br>
     */
    public String getEntrustNo() {
        return dataset != null ? dataset.getString("entrust_no") : "";
    }

    /**
     * Get entrust_oc.Type:string.<br>
     */
    public String getEntrustOc() {
        return dataset != null ? dataset.getString("entrust_oc") : "";
    }

    /**
     * Get entrust_price.Type:string.<br>
     */
    public String getEntrustPrice() {
        return dataset != null ? dataset.getString("entrust_price") : "";
    }

    /**
     * Get entrust_prop.Type:string.<br>
     */
    public String getEntrustProp() {
        return dataset != null ? dataset.getString("entrust_prop") : "";
    }

    /**
     * Get entrust_src.Type:string.<br>
     */
    public String getEntrustSrc() {
        return dataset != null ? dataset.getString("entrust_src") : "";
    }

    /**
     * Get entrust_status.Type:string.<br>
     */
    public String getEntrustStatus() {
        return dataset != null ? dataset.getString("entrust_status") : "";
    }

    /**
     * Get entrust_time.Type:string.<br>
     */
    public String getEntrustTime() {
        return dataset != null ? dataset.getString("entrust_time") : "";
    }

    /**
     * Get entrust_type.Type:string.<br>
     */
    public String getEntrustType() {
        return dataset != null ? dataset.getString("entrust_type") : "";
    }

    /**
     * Get exchange_type.Type:string.<br>
     */
    public String getExchangeType() {
        // Reads the same column name that setExchangeType writes.
        return dataset != null ? dataset.getString("exchange_type") : "";
    }

    /**
     * Get optcontract_id.Type:string.<br>
     */
    public String getOptcontractId() {
        return dataset != null ? dataset.getString("optcontract_id") : "";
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
     * Get position_str.Type:string.<br>
     */
    public String getPositionStr() {
        return dataset != null ? dataset.getString("position_str") : "";
    }

    /**
     * Get report_no.Type:string.<br>
     */
    public String getReportNo() {
        return dataset != null ? dataset.getString("report_no") : "";
    }

    /**
     * Get report_time.Type:string.<br>
     */
    public String getReportTime() {
        return dataset != null ? dataset.getString("report_time") : "";
    }

    /**
     * Get stock_code.Type:string.<br>
     */
    public String getStockCode() {
        return dataset != null ? dataset.getString("stock_code") : "";
    }

}
