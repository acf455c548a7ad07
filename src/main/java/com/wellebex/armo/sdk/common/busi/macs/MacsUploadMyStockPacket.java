/*
 * Packet for function 226: stock_list and user_name are written as strings, and getResult reads an
 * integer result.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 上传自选股(226)
 */
public class MacsUploadMyStockPacket extends TablePacket {

    public static final int FUNCTION_ID = 226;

    public MacsUploadMyStockPacket() {
        super(104, FUNCTION_ID);
    }

    public MacsUploadMyStockPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    /**
     * stock_list is inserted exactly as given; its internal format is built by the caller.
     */
    public void setStockList(String value) {
        if (dataset != null) dataset.insertString("stock_list", value);
    }

    public void setUserName(String value) {
        if (dataset != null) dataset.insertString("user_name", value);
    }

    /** 上传结果, 0 为成功; 无应答数据时为 -1 */
    public int getResult() {
        return dataset != null ? dataset.getInt("result") : -1;
    }
}
