/*
 * Builds the function 9111 request that carries an order's fields, and reads back the reply's
 * entrust number, time, init date, report number and batch number. Setters put each field into a
 * named string column of the inherited dataset, adding a first row if the dataset has none.
 * Getters read those columns as strings. Unlike the other getters here, the batch_no getter falls
 * back to "0" rather than an empty string when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.option;

public class OptionEntrustPacket extends OptionTradePacket {
    /**
     * 9111 is written again as a literal in both constructors, so this field and those literals
     * must be changed together.
     */
    public static final int FUNCTION_ID = 9111;

    public OptionEntrustPacket(byte[] bytes) {
        super(bytes);
        // Runs after super(bytes), so the function id ends up as 9111 whatever the superclass set
        // while reading the bytes.
        setFunctionId(9111);
    }

    public OptionEntrustPacket() {
        super(9111);
    }

    /**
     * Set batch_no.Type:string.<br>
     */
    public void setBatchNo(String value) {
        // Every setter here has the same shape: skip silently when dataset is null, declare the
        // column, make sure at least one row exists, then write the string.
        if (dataset != null) {
            dataset.addColumn("batch_no");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("batch_no", value);
        }

    }

    /**
     * Set covered_flag.Type:string.<br>
     */
    public void setCoveredFlag(String value) {
        if (dataset != null) {
            dataset.addColumn("covered_flag");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("covered_flag", value);
        }
    }

    /**
     * Set entrust_amount.Type:string.<br>
     */
    public void setEntrustAmount(String value) {
        // The amount is stored as text exactly as passed, with no number check or formatting here.
        if (dataset != null) {
            dataset.addColumn("entrust_amount");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("entrust_amount", value);
        }

    }

    /**
     * Set entrust_bs.Type:string.<br>
     */
    public void setEntrustBs(String value) {
        if (dataset != null) {
            dataset.addColumn("entrust_bs");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("entrust_bs", value);
        }
    }

    /**
     * Set entrust_oc.Type:string.<br>
     */
    public void setEntrustOc(String value) {
        if (dataset != null) {
            dataset.addColumn("entrust_oc");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("entrust_oc", value);
        }
    }

    /**
     * Set entrust_price.Type:string.<br>
     */
    public void setEntrustPrice(String value) {
        // Like the amount, the price goes in as the caller's string, so the caller decides its
        // decimal form.
        if (dataset != null) {
            dataset.addColumn("entrust_price");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("entrust_price", value);
        }

    }

    /**
     * Set entrust_prop.Type:string.<br>
     */
    public void setEntrustProp(String value) {
        if (dataset != null) {
            dataset.addColumn("entrust_prop");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("entrust_prop", value);
        }

    }

    /**
     * Set exchange_type.Type:string.<br>
     */
    @Override
    public void setExchangeType(String value) {
        // Overrides the inherited setter so the exchange type lands in this packet's dataset
        // column.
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
     * Get batch_no.Type:string.<br>
     */
    public String getBatchNo() {
        // With no dataset this returns "0", not the empty string the other getters here give, so
        // callers testing for a missing value must check for both.
        return dataset != null ? dataset.getString("batch_no") : "0";
    }

    /**
     * Get entrust_no.Type:string.<br>
     */
    public String getEntrustNo() {
        return dataset != null ? dataset.getString("entrust_no") : "";
    }

    /**
     * Get entrust_time.Type:string.<br>
     */
    public String getEntrustTime() {
        return dataset != null ? dataset.getString("entrust_time") : "";
    }

    /**
     * Get init_date.Type:string.<br>
     */
    public String getInitDate() {
        return dataset != null ? dataset.getString("init_date") : "";
    }

    /**
     * Get report_no.Type:string.<br>
     */
    public String getReportNo() {
        return dataset != null ? dataset.getString("report_no") : "";
    }
}
