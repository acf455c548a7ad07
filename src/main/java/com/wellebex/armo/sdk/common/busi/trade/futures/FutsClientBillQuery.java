/*
 * Query packet for function 1521 that takes a date range and fund_account and returns the bill as
 * one bill_content string, or null with no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.futures;

/**
 * 账单查询(1521)
 */
public class FutsClientBillQuery extends FuturesCommBiz {

    public static final int FUNCTION_ID = 1521;

    public FutsClientBillQuery() {
        super(FUNCTION_ID);
    }

    public FutsClientBillQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setBeginDate(String value) {
        // Dates are passed through as strings; no format check, and no check that begin precedes
        // end, is made here.
        if (dataset != null) dataset.insertString("begin_date", value);
    }

    public void setEndDate(String value) {
        if (dataset != null) dataset.insertString("end_date", value);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }

    public String getBillContent() {
        return dataset != null ? dataset.getString("bill_content") : null;
    }
}
