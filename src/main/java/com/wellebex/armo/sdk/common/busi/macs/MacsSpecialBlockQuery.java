/*
 * Request packet for function 5014 carrying one string field, tx_data, which is written into the
 * dataset only if the dataset has been created.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 特色板块(5014)
 */
public class MacsSpecialBlockQuery extends TablePacket {

    public static final int FUNCTION_ID = 5014;

    public MacsSpecialBlockQuery() {
        super(104, FUNCTION_ID);
    }

    public MacsSpecialBlockQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setTxData(String value) {
        if (dataset != null) dataset.insertString("tx_data", value);
    }
}
