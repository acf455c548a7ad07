package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 上传自选股(216)
 */
public class MacsUploadMyStockPacket extends TablePacket {

    public static final int FUNCTION_ID = 216;

    public MacsUploadMyStockPacket() {
        super(104, FUNCTION_ID);
    }

    public MacsUploadMyStockPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setStockList(String value) {
        if (dataset != null) dataset.insertString("stock_list", value);
    }

    public void setUserName(String value) {
        if (dataset != null) dataset.insertString("user_name", value);
    }

    public String getResult() {
        return dataset != null ? dataset.getString("result") : null;
    }
}
