/*
 * Packet for function 208 that sends start, info_type and serial_nos, all passed as strings. It
 * returns the content field, or null without a dataset.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 资讯内容(208)
 */
public class MacsStockInfoContentPacket extends TablePacket {

    public static final int FUNCTION_ID = 208;

    public MacsStockInfoContentPacket() {
        super(104, FUNCTION_ID);
    }

    public MacsStockInfoContentPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setStart(String value) {
        if (dataset != null) dataset.insertString("start", value);
    }

    public void setInfoType(String value) {
        if (dataset != null) dataset.insertString("info_type", value);
    }

    /**
     * serial_nos is inserted exactly as given, with no splitting or joining here.
     */
    public void setSerialNos(String value) {
        if (dataset != null) dataset.insertString("serial_nos", value);
    }

    public String getContent() {
        return dataset != null ? dataset.getString("content") : null;
    }
}
