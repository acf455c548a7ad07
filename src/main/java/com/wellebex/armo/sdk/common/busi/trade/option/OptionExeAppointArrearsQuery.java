/*
 * Builds the function 9126 request and reads its reply through the dataset inherited from
 * OptionTradePacket. Only two filters can be set, fund_account_opt and stock_code, and each is
 * written as a string column with a first row added when the dataset is empty. Getters read settle
 * and short amounts and balances plus account and stock fields. They return an empty string when
 * there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.option;

public class OptionExeAppointArrearsQuery extends OptionTradePacket {
    /**
     * The constructors repeat 9126 as literals, so changing this value means changing them too.
     */
    public static final int FUNCTION_ID = 9126;

    public OptionExeAppointArrearsQuery(byte[] bytes) {
        super(bytes);
        // Comes after super(bytes), so 9126 is the last function id applied.
        setFunctionId(9126);
    }

    public OptionExeAppointArrearsQuery() {
        super(9126);
    }

    /**
     * Set fund_account_opt.Type:string.<br>
     */
    public void setFundAccountOpt(String value) {
        // fund_account_opt is its own column, separate from the fund_account column that
        // getFundAccount reads.
        if (dataset != null) {
            dataset.addColumn("fund_account_opt");
            // The row check leaves the two setters free to run in either order, because whichever
            // runs first on an empty dataset appends the row.
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("fund_account_opt", value);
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
     * Get client_id.Type:string.<br>
     */
    @Override
    public String getClientId() {
        // Overrides the inherited getter so client_id is taken from this packet's dataset.
        return dataset != null ? dataset.getString("client_id") : "";
    }

    /**
     * Get debt_type.Type:string.<br>
     */
    public String getDebtType() {
        return dataset != null ? dataset.getString("debt_type") : "";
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
        // Like getClientId, this overrides the inherited method to read this dataset, and gives ""
        // when dataset is null.
        return dataset != null ? dataset.getString("fund_account") : "";
    }

    /**
     * Get fund_account_opt.Type:string.<br>
     */
    public String getFundAccountOpt() {
        return dataset != null ? dataset.getString("fund_account_opt") : "";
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
     * Get settle_amount.Type:string.<br>
     */
    public String getSettleAmount() {
        // Settle and short values come back as strings. Callers parse them and must handle the
        // empty-string fallback first.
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
     * Get stock_name.Type:string.<br>
     */
    public String getStockName() {
        return dataset != null ? dataset.getString("stock_name") : "";
    }

    /**
     * Get stock_type.Type:string.<br>
     */
    public String getStockType() {
        return dataset != null ? dataset.getString("stock_type") : "";
    }
}
