/*
 * Read-only view of notice 111, built with type 104. Its getters map answer fields from the
 * dataset (business_amount, contract_code, counter_type, fund_account, business_price,
 * business_time, entrust_bs) and return null when no dataset exists.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 成交回报(111)
 */
public class CJHBNoticePacket extends TablePacket {

    public static final int FUNCTION_ID = 111;

    public CJHBNoticePacket() {
        super(104, FUNCTION_ID);
    }

    public CJHBNoticePacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public String getAmount() {
        return dataset != null ? dataset.getString("business_amount") : null;
    }

    public String getCode() {
        return dataset != null ? dataset.getString("contract_code") : null;
    }

    public String getCounterType() {
        return dataset != null ? dataset.getString("counter_type") : null;
    }

    /**
     * Reads the fund_account key, whatever the method name suggests.
     */
    public String getFutureAccount() {
        return dataset != null ? dataset.getString("fund_account") : null;
    }

    public String getPrice() {
        return dataset != null ? dataset.getString("business_price") : null;
    }

    public String getTime() {
        return dataset != null ? dataset.getString("business_time") : null;
    }

    /**
     * Returns the raw entrust_bs value; no mapping to another type is done here.
     */
    public String getDirection() {
        return dataset != null ? dataset.getString("entrust_bs") : null;
    }
}
