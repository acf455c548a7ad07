/*
 * Branch information request and reply, function 20027 on subsystem 104. Setters insert audit
 * parameters into the request dataset, and getters read branch fields from the selected reply row.
 */
package com.wellebex.armo.sdk.common.busi.customer;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 营业部信息(20027)
 */
public class CustomerBranchInfoQuery extends TablePacket {

    public static final int FUNCTION_ID = 20027;

    public CustomerBranchInfoQuery() {
        super(104, FUNCTION_ID);
    }

    public CustomerBranchInfoQuery(byte[] data) {
        // TablePacket's decoding constructor leaves the function id at 0, so it is set here;
        // subSystemNo is not set on this path.
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setAuditDepart(long value) {
        // Unlike putString, this writes through insertString and does nothing when there is no
        // dataset; the long is written as its decimal string.
        if (dataset != null) dataset.insertString("audit_depart", String.valueOf(value));
    }

    public void setAuditNo(String value) {
        if (dataset != null) dataset.insertString("audit_no", value);
    }

    public String getAddress() {
        // Returns null, not the empty string of TablePacket.getString, when there is no dataset;
        // call moveToNext before the first read.
        return dataset != null ? dataset.getString("address") : null;
    }

    public String getBranchCityCode() {
        return dataset != null ? dataset.getString("branch_city_code") : null;
    }

    public String getBranchName() {
        return dataset != null ? dataset.getString("branch_name") : null;
    }

    public String getTelephone() {
        return dataset != null ? dataset.getString("telephone") : null;
    }
}
