/*
 * Table packet for function 202: setBranch and setStart fill the request, and getBranchId and
 * getBrokerId read the answer.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 营业部(202)
 */
public class MacsBranchPacket extends TablePacket {

    public static final int FUNCTION_ID = 202;

    public MacsBranchPacket() {
        super(104, FUNCTION_ID);
    }

    public MacsBranchPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    /**
     * Writes the branch_no key, while the getter below reads branch_id; they are separate fields.
     */
    public void setBranch(String value) {
        if (dataset != null) dataset.insertString("branch_no", value);
    }

    public String getBranchId() {
        return dataset != null ? dataset.getString("branch_id") : null;
    }

    public String getBrokerId() {
        return dataset != null ? dataset.getString("broker_id") : null;
    }

    /**
     * The long start is stored as decimal text, e.g. 0L becomes "0".
     */
    public void setStart(long value) {
        if (dataset != null) dataset.insertString("start", String.valueOf(value));
    }
}
