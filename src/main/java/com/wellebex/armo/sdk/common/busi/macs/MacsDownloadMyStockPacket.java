/*
 * Packet for function 227 that sends a user_name and reads back stock_code and stock_type. Unlike
 * MacsCodeQuery, stock_type is returned here as a raw string, and null means there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 下载自选股(227)
 */
public class MacsDownloadMyStockPacket extends TablePacket {

    public static final int FUNCTION_ID = 227;

    public MacsDownloadMyStockPacket() {
        super(104, FUNCTION_ID);
    }

    public MacsDownloadMyStockPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setUserName(String value) {
        if (dataset != null) dataset.insertString("user_name", value);
    }

    public String getStockCode() {
        return dataset != null ? dataset.getString("stock_code") : null;
    }

    public String getStockType() {
        return dataset != null ? dataset.getString("stock_type") : null;
    }
}
