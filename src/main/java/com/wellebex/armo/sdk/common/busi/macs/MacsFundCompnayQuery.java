/*
 * Query for function 650: position_str and request_num are written as strings. Each answer row
 * gives company_name, fund_company and fund_count, all as strings.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 基金公司(650)
 */
public class MacsFundCompnayQuery extends TablePacket {

    public static final int FUNCTION_ID = 650;

    public MacsFundCompnayQuery() {
        super(104, FUNCTION_ID);
    }

    public MacsFundCompnayQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setPositionStr(String value) {
        if (dataset != null) dataset.insertString("position_str", value);
    }

    public void setRequestNum(String value) {
        if (dataset != null) dataset.insertString("request_num", value);
    }

    public String getCompanyName() {
        return dataset != null ? dataset.getString("company_name") : null;
    }

    /**
     * Reads the same key that MacsFundInCompanyQuery.setFundCompany writes.
     */
    public String getFundCompany() {
        return dataset != null ? dataset.getString("fund_company") : null;
    }

    public String getFundCount() {
        return dataset != null ? dataset.getString("fund_count") : null;
    }
}
